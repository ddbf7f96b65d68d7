/*
 * Feeds the guild chat list. Messages sent by the current player are drawn in one bubble layout
 * titled "我" (me), and other users' messages in a second layout titled with their nickname; only
 * one of the two is visible per row. addItem merges incoming batches so that newer messages go at
 * the end and older history goes at the front. A long press on a row opens a small menu whose only
 * entry copies that message's text to the clipboard. Tapping an avatar opens that user's profile.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ChatData;
import com.branelia.fruit.uc.model.GuildChatData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.alert.Alert;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class GuildChatAdapter extends ObjectAdapter implements
		View.OnLongClickListener {
	/**
	 * The inherited content list is replaced with a LinkedList, which addItem casts back to
	 * LinkedList to read getFirst.
	 */
	public GuildChatAdapter() {
		content = new LinkedList<GuildChatData>();
	}

	@Override
	public int getLayoutId() {
		return R.layout.guild_chat_content;
	}

	@Override
	public void addItem(List ls) {
		synchronized (this) {
			if (!ls.isEmpty()) {
				// The first batch is taken as is; its order becomes the base that later batches
				// are compared against.
				if (content.isEmpty())
					content.addAll(ls);
				else {
					// 新消息追加到末尾，历史消息插到开头
					boolean isNewData = ((LinkedList<GuildChatData>) content)
							.getFirst().getTime() < ((GuildChatData) ls.get(ls
							.size() - 1)).getTime();
					// The batch's last time is compared with the oldest time held. For example,
					// with a first held time of 100, a batch ending at 150 is appended, while a
					// batch ending at 90 is inserted at index 0, keeping its internal order.
					if (isNewData)
						content.addAll(ls);
					else
						content.addAll(0, ls);
				}
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.chatTo = convertView.findViewById(R.id.chatTo);
			holder.toTitle = (TextView) holder.chatTo.findViewById(R.id.title);
			holder.toContent = (TextView) holder.chatTo
					.findViewById(R.id.content);
			holder.toReSend = (TextView) holder.chatTo
					.findViewById(R.id.reSend);
			holder.toIcon = (ImageView) holder.chatTo.findViewById(R.id.icon);

			holder.chatFrom = convertView.findViewById(R.id.chatFrom);
			holder.fromTitle = (TextView) holder.chatFrom
					.findViewById(R.id.title);
			holder.fromContent = (TextView) holder.chatFrom
					.findViewById(R.id.content);
			holder.fromIcon = (ImageView) holder.chatFrom
					.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChatData data = (ChatData) getItem(position);
		// Message times are in seconds, so they are multiplied by 1000 (as a long, which avoids
		// int overflow) to build a Date.
		Date date = new Date(data.getTime() * 1000L);

		// The sender id is compared with the logged-in user to choose between the own-message and
		// other-message layouts. The unused one is set to gone, so OperTip can later tell which
		// one is showing.
		if (data.getUserId() == Account.user.getId()) {
			ViewUtil.setVisible(holder.chatTo);
			ViewUtil.setGone(holder.chatFrom);
			new UserIconCallBack(Account.user, holder.toIcon);
			ViewUtil.setRichText(holder.toTitle, "我&nbsp;"
					+ DateUtil.db2TimeFormat.format(date));
			ViewUtil.setRichText(holder.toContent, data.getMsg());
			holder.toIcon.setOnClickListener(new ClickIconListener(Account.user));
			ViewUtil.setGone(holder.toReSend);
			// The message is stored on the visible bubble, and the copy action reads it back from
			// there.
			holder.chatTo.setTag(data);

		} else {
			ViewUtil.setGone(holder.chatTo);
			ViewUtil.setVisible(holder.chatFrom);
			new UserIconCallBack(data.getUser(), holder.fromIcon);
			ViewUtil.setRichText(holder.fromTitle, data.getUser().getNickName()
					+ "&nbsp;" + DateUtil.db2TimeFormat.format(date));
			ViewUtil.setRichText(holder.fromContent, data.getMsg());
			holder.fromIcon.setOnClickListener(new ClickIconListener(data
					.getUser()));
			holder.chatFrom.setTag(data);
		}

		// The adapter itself handles every long press. The row's tag is the ViewHolder that
		// OperTip reads.
		convertView.setOnLongClickListener(this);

		return convertView;
	}

	static class ViewHolder {
		public View chatTo;
		public TextView toTitle;
		public TextView toContent;
		public TextView toReSend;
		public ImageView toIcon;

		public View chatFrom;
		public TextView fromTitle;
		public TextView fromContent;
		public ImageView fromIcon;
	}

	private class ClickIconListener implements View.OnClickListener {

		private User user;

		public ClickIconListener(User user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			Config.getController().showUserInfoMain(user);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		new OperTip(v).show();
		// Returning false leaves the long press unconsumed, so the view's other long-press
		// handling still runs after the menu is shown.
		return false;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {

	}

	private class OperTip extends Alert {

		private ViewGroup content;
		private View chatV;

		/**
		 * v is the row view, whose tag is the ViewHolder. The bubble chosen here is whichever one
		 * getView made visible.
		 */
		public OperTip(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			if (ViewUtil.isVisible(holder.chatTo)) {
				chatV = holder.chatTo;
			} else if (ViewUtil.isVisible(holder.chatFrom)) {
				chatV = holder.chatFrom;
			}
			content = (ViewGroup) controller.inflate(R.layout.array_select);
			ViewUtil.setGone(content.findViewById(R.id.listView));
			ViewUtil.setVisible(content.findViewById(R.id.nullText));
			ViewGroup vg = (ViewGroup) content.findViewById(R.id.content);
			vg.addView(getSelectLine("复制", copyL));
		}

		/**
		 * Field initializers run before the constructor body, so copyL is already set when the
		 * constructor passes it to getSelectLine.
		 */
		View.OnClickListener copyL = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the ChatData that getView stored on the chosen bubble, copies only its
				// message text, and then closes the menu.
				ChatData data = (ChatData) chatV.getTag();
				ClipboardManager clip = (ClipboardManager) OperTip.this.controller
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(data.getMsg());
				dismiss();
			}
		};

		private TextView getSelectLine(String str, View.OnClickListener l) {
			TextView copy = (TextView) controller
					.inflate(R.layout.simple_select_line);
			copy.setText(str);
			copy.setOnClickListener(l);
			return copy;
		}

		public void show() {
			super.show(content);
		}
	}
}
