/*
 * Chat popup with a horizontal strip of user icons and the message log of the selected user.
 * userList and the strip's children stay in the same order, so a position in one names the same
 * user in the other. index is that selected position, or -1 when no user is selected. clickUser
 * marks the chosen icon, clears its unread count and reloads the log from the message cache.
 * Sending shows the message at once and hands it to SendInvoker, whose result sets or clears a
 * send state that the adapter shows as a resend link.
 */
package com.branelia.fruit.uc.ui.window;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.MsgInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.ChatIcon;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.alert.Alert;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatWindow extends PopupWindow implements View.OnClickListener {
	private ViewGroup window;
	private Button chatCloseBt;
	private Button sendBt;
	private ViewGroup freindScrollLine;
	private ListView chatList;
	private TextView userName;
	private TextView userSign;
	private ChatLogAdapter adapter;
	private EditText chatInputText;
	private HorizontalScrollView horiFreindScroll;
	/**
	 * Kept parallel to freindScrollLine's children: addUser appends to both, and removeUser
	 * removes the same position from both.
	 */
	private List<User> userList = new ArrayList<User>();
	/**
	 * Position of the selected user in userList and in the strip, or -1 when none is selected.
	 */
	private int index = -1;

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void bindField() {
		window = (ViewGroup) controller.inflate(R.layout.chat);
		controller.addContent(window);
		chatCloseBt = (Button) window.findViewById(R.id.chatCloseBt);
		chatCloseBt.setOnClickListener(this);
		sendBt = (Button) window.findViewById(R.id.sendBt);
		sendBt.setOnClickListener(this);
		freindScrollLine = (ViewGroup) window
				.findViewById(R.id.freindScrollLine);
		chatList = (ListView) findViewById(R.id.listView);
		adapter = new ChatLogAdapter();
		chatList.setAdapter(adapter);

		horiFreindScroll = (HorizontalScrollView) window
				.findViewById(R.id.freindScroll);
		chatInputText = (EditText) window.findViewById(R.id.chatInputText);
		userName = (TextView) window.findViewById(R.id.freindName);
		userSign = (TextView) window.findViewById(R.id.userSign);
		new ChatIcon(window.findViewById(R.id.smile), chatInputText,
				window.findViewById(R.id.chatFace), false);
	}

	/**
	 * Relies on User equality for contains and indexOf. A user already present is only reselected,
	 * which reloads its log, when it is the current selection. A new user gets an icon view tagged
	 * with the User, which clickUser and refreshUnReadCnt read back.
	 */
	public void addUser(User user) {
		if (userList.contains(user)) {
			if (index == userList.indexOf(user)) {
				clickUser(freindScrollLine.getChildAt(index), false);
			}
		} else {
			userList.add(user);
			View v = controller.inflate(R.layout.chat_icon);
			ViewUtil.setGone(v, R.id.userCheck);
			ViewUtil.setGone(v, R.id.space);
			v.setTag(user);
			new UserIconCallBack(user, v.findViewById(R.id.icon));
			// The icon is sized to 70 by 68 scaled by Config.SCALE_FROM_HIGH.
			ViewUtil.adjustLayout(v.findViewById(R.id.icon), (int) (70 * Config.SCALE_FROM_HIGH), (int) (68 * Config.SCALE_FROM_HIGH));
			v.setOnClickListener(this);
			freindScrollLine.addView(v);
		}
	}

	/**
	 * Adds every user in order, then plays the chat sound once; when the window is hidden, the
	 * notification names the last user in the list.
	 */
	public void addChatUser(List<User> userLs) {
		if (userLs == null || userLs.size() == 0)
			return;
		User u = null;
		for (int i = 0; i < userLs.size(); i++) {
			u = userLs.get(i);
			addUser(u);
		}
		SoundMgr.play(R.raw.sfx_chat);
		if(!isShow() && u != null){
			controller.getNotify().startNotify(u);
		}
	}

	/**
	 * Closes the selected conversation. The modulo keeps the same position unless the last one was
	 * removed: with three users, removing position 2 leaves two and selects position 0, while
	 * removing position 0 selects the user that moved into it. With no users left, the window goes
	 * back and the notifier is told nobody is chatting.
	 */
	private void removeUser() {
		if (index != -1) {
			freindScrollLine.removeViewAt(index);
			userList.remove(index);
			if (userList.size() > 0) {
				index = index % userList.size();
				clickUser(freindScrollLine.getChildAt(index), false);
			} else {
				index = -1;
				controller.goBack();
				controller.getNotify().chatWithNobody();
			}
		}
	}

	public void open(User u) {
		// Blacklisted users are refused before the window opens.
		if(Account.isBlackList(u)){
			controller.alert("TA在你的黑名单里，不能进行此项操作", false);
			return;
		}
		doOpen();
		if (!userList.contains(u)) {
			addUser(u);
		}
		// indexOf finds the user here because a missing user was just added.
		int i = userList.indexOf(u);
		clickUser(freindScrollLine.getChildAt(i), false);
		controller.getNotify().stopNotify();
	}

	public void open() {
		doOpen();
		if (userList.size() > 0) {
			// users added via addChatUser have no selection yet; start with the first one
			clickUser(freindScrollLine.getChildAt(index == -1 ? 0 : index), false);
		}
		controller.getNotify().stopNotify();
	}

	private void sendText() {
		if (index == -1) {
			return;
		}
		// Both length limits test the trimmed text, but the untrimmed text is what gets sent.
		String str = chatInputText.getText().toString();
		if (str == null || str.trim().length() == 0) {
			controller.alert("发送失败", "聊天信息不能为空", false, null);
			return;
		}
		if (str.trim().length() > 128) {
			controller.alert("发送失败", "聊天信息不能超过128个字", false, null);
			return;
		}
		User target = userList.get(index);
		MsgInfo msg = new MsgInfo(Account.user, target, str);
		// The message is shown before the send finishes; SendInvoker later sets or clears its send
		// state.
		addMsg(msg, target);
		new SendInvoker(msg, target).start();
		chatInputText.setText("");
	}

	/**
	 * i is the view's position in the strip. The marks on the previous selection are hidden, the
	 * clicked user's unread badge and cached count are cleared, and the log is reloaded. Clicking
	 * the icon that is already selected with isOpenUserInfo true also opens that user's info,
	 * except for id 10000.
	 */
	private void clickUser(View v, boolean isOpenUserInfo) {
		int i = freindScrollLine.indexOfChild(v);
		if (index != -1) {
			View p = freindScrollLine.getChildAt(index);
			ViewUtil.setGone(p, R.id.userCheck);
			ViewUtil.setGone(p, R.id.space);
		}
		ViewUtil.setGone(v.findViewById(R.id.chat_cnt));
		User user = (User) v.getTag();
		Account.unReadCntCache.clear(user.getId());
		setUnReadPlayerCnt();
		if (index == i) {
			ViewUtil.setVisible(v, R.id.userCheck);
			ViewUtil.setVisible(v, R.id.space);
			setChatMsg();			
			if(userList.get(index).getId()==10000){
				return;
			}
			if (isOpenUserInfo){
				controller.showUserInfoMain(userList.get(index));
			}
		} else {
			index = i;
			ViewUtil.setVisible(v, R.id.userCheck);
			ViewUtil.setVisible(v, R.id.space);
			setChatMsg();
		}
		// Scrolls the strip so that the chosen icon is fully visible.
		adjustUI(horiFreindScroll, v);
	}

	/**
	 * Compares screen x ranges and scrolls the parent by the overhang. A child starting at x=-30
	 * with the parent at 0 scrolls by -30; a child ending at 530 in a parent ending at 500 scrolls
	 * by 30.
	 */
	private void adjustUI(View parent, View child) {
		int[] childLocation = new int[2];
		child.getLocationOnScreen(childLocation);
		int[] parentLocation = new int[2];
		parent.getLocationOnScreen(parentLocation);
		int child_x0 = childLocation[0];
		int parent_x0 = parentLocation[0];
		int child_x1 = child_x0 + child.getWidth();
		int parent_x1 = parent_x0 + parent.getWidth();
		if (child_x0 < parent_x0) {
			parent.scrollBy(child_x0 - parent_x0, 0);
		} else if (child_x1 > parent_x1) {
			parent.scrollBy(child_x1 - parent_x1, 0);
		}
	}

	private void setChatMsg() {
		User u = userList.get(index);
		ViewUtil.setText(userName, u.getNickName());
		// A placeholder signature is shown when the user has none.
		ViewUtil.setText(userSign, "(" + (!StringUtil.isNull(u.getSignStr()) ? u.getSignStr():"这家伙木有签名，这家伙木有个性") + ")");

		// Replaces the whole log with the cached messages for this user's id.
		List<MsgInfo> ls = Account.msgInfoCache.getChat(u.getId());
		addMsg(ls, u);
	}

	@Override
	public void onClick(View v) {
		if (v == chatCloseBt) {
			removeUser();
		} else if (v == sendBt) {
			sendText();
		} else if (freindScrollLine.indexOfChild(v) != -1) {
			clickUser(v, true);
		}
	}

	@Override
	protected void destory() {
		// Restores the main menu that showUI turns off.
		controller.setMainMenu(true);
	}

	@Override
	protected void init() {
		refreshUnReadCnt();
	}

	@Override
	public void showUI() {
		super.showUI();
		// The heartbeat runs faster while chat is visible and slows again in hideUI.
		controller.getHeartBeat().speedUp();
		controller.setMainMenu(false);
	}

	@Override
	public void hideUI() {
		super.hideUI();
		controller.getHeartBeat().speedDown();
	}

	/**
	 * Updates each icon's badge from the unread cache, hiding it at zero and showing "99+" above
	 * 99, then passes the total unread-player count to the notifier.
	 */
	public void refreshUnReadCnt() {
		for (int i = 0; i < freindScrollLine.getChildCount(); i++) {
			View v = freindScrollLine.getChildAt(i);
			TextView tv = (TextView) v.findViewById(R.id.chat_cnt);
			User user = (User) v.getTag();
			int cnt = Account.unReadCntCache.get(user.getId());
			if (cnt > 0) {
				ViewUtil.setVisible(tv);
				if (cnt <= 99)
					tv.setText(String.valueOf(cnt));
				else
					tv.setText("99+");
			} else {
				ViewUtil.setGone(tv);
			}
		}
		setUnReadPlayerCnt();
	}

	private void setUnReadPlayerCnt() {
		int unReadPlayerCnt = Account.unReadCntCache.getUnReadPlayerCnt();
		controller.getNotify().setUnReadPlayerCnt(unReadPlayerCnt);
	}

	/**
	 * Appends one message to the current log and makes target the adapter's conversation partner.
	 */
	public void addMsg(MsgInfo msg, User target) {
		adapter.setTarget(target);
		adapter.addItem(msg);
		setListViewToBottom();
	}

	private void setListViewToBottom() {
		adapter.notifyDataSetChanged();
		// Selecting the last row scrolls the list to the newest message.
		chatList.setSelection(adapter.getCount() - 1);
	}

	/**
	 * Clears the log and fills it with the given messages, unlike the single-message overload,
	 * which appends.
	 */
	public void addMsg(List<MsgInfo> msg, User target) {
		adapter.setTarget(target);
		adapter.clear();
		adapter.addItem(msg);
		setListViewToBottom();
	}

	/**
	 * Each row holds an outgoing part and an incoming part and shows only one. The shown part is
	 * tagged with its MsgInfo so that the long-press menu can find the message.
	 */
	private class ChatLogAdapter extends ObjectAdapter implements
			View.OnLongClickListener {
		private User target;

		public void setTarget(User target) {
			this.target = target;
		}

		@Override
		public int getLayoutId() {
			return R.layout.chat_content;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = Config.getController().inflate(getLayoutId());
				ViewHolder holder = new ViewHolder();
				holder.chatTo = (ViewGroup) convertView.findViewById(R.id.chatTo);
				holder.chatFrom = (ViewGroup) convertView.findViewById(R.id.chatFrom);
				convertView.setOnLongClickListener(this);
				convertView.setTag(holder);
			}
			setViewDisplay(convertView, getItem(position), position);
			return convertView;
		}

		@Override
		public void setViewDisplay(View v, Object o, int index) {
			final MsgInfo chatMsg = (MsgInfo) o;
			ViewHolder holder = (ViewHolder)v.getTag();
			// A message is outgoing when its sender is the logged-in account.
			if (chatMsg.getFromId() == Account.user.getId()) {
				ViewUtil.setVisible(holder.chatTo);
				ViewUtil.setGone(holder.chatFrom);
				holder.chatTo.setTag(chatMsg);
				ViewUtil.setRichText(holder.chatTo.findViewById(R.id.title), "我&nbsp;"+ DateUtil.db2TimeFormat.format(chatMsg.getTime()));
				ViewUtil.setRichText(holder.chatTo.findViewById(R.id.content), chatMsg.getMsg());
				// A non-null send state holds the failure text set by SendInvoker and is shown
				// underlined as a resend link.
				if (chatMsg.getSendState() == null) {
					ViewUtil.setGone(holder.chatTo.findViewById(R.id.reSend));
				} else {
					TextView reSendText = (TextView) holder.chatTo.findViewById(R.id.reSend);
					ViewUtil.setRichText(reSendText, "<u>" + chatMsg.getSendState() + "</u>");
					ViewUtil.setVisible(reSendText);
					reSendText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Resending builds a new message with the same ids and text and
							// appends it; the failed entry stays in the log.
							MsgInfo msgInfo = new MsgInfo(chatMsg.getFromId(), chatMsg.getToId(), chatMsg.getMsg());
							ChatWindow.this.addMsg(msgInfo, target);
							new SendInvoker(msgInfo, target).start();
						}
					});
				}
			} else {
				ViewUtil.setGone(holder.chatTo);
				ViewUtil.setVisible(holder.chatFrom);
				holder.chatFrom.setTag(chatMsg);
				// The title uses target, so incoming rows show the current partner's nickname,
				// HTML-encoded before it goes into rich text.
				ViewUtil.setRichText(holder.chatFrom.findViewById(R.id.title), TextUtils.htmlEncode(String.valueOf(target.getNickName()))+ "&nbsp;" + DateUtil.db2TimeFormat.format(chatMsg.getTime()));
				ViewUtil.setRichText(holder.chatFrom.findViewById(R.id.content), chatMsg.getMsg());
			}
		}

		@Override
		public boolean onLongClick(View v) {
			new OperTip(v).show();
			// Returning false does not consume the long press.
			return false;
		}

		/**
		 * Long-press menu offering copy, delete and clear; chatV is whichever part of the row is
		 * visible, and its tag is the message acted on.
		 */
		private class OperTip extends Alert {
			private ViewGroup content;
			private View chatV;

			public OperTip(View v) {
				ViewHolder holder = (ViewHolder)v.getTag();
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
				vg.addView(getSelectLine("删除", removeL));
				vg.addView(getSelectLine("清空", clearL));
			}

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

			View.OnClickListener copyL = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MsgInfo msgInfo = (MsgInfo) chatV.getTag();
					ClipboardManager clip = (ClipboardManager) controller.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(msgInfo.getMsg());
					dismiss();
				}
			};
			View.OnClickListener removeL = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MsgInfo msgInfo = (MsgInfo) chatV.getTag();
					// Deletes the message from both the cache and the displayed list.
					Account.msgInfoCache.removeMsg(msgInfo);
					ChatLogAdapter.this.removeItem(msgInfo);
					dismiss();
				}
			};
			View.OnClickListener clearL = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.confirm(
							"是否删除所有聊天记录?",	new CallBack() {
								public void onCall() {
									// The conversation key is the other party's id: the receiver
									// for the user's own messages, the sender otherwise.
									MsgInfo msgInfo = (MsgInfo) chatV.getTag();
									int key =  msgInfo.getFromId();
									if(msgInfo.getFromId() ==  Account.user.getId()){
										key =  msgInfo.getToId();
									}
									Account.msgInfoCache.removeMsg(key);
									ChatLogAdapter.this.clear();
									ChatLogAdapter.this.notifyDataSetChanged();
									dismiss();
								}
							}, new CallBack(){
								@Override
								public void onCall() {
									dismiss();
								}
							});
				}
			};
		}

		class ViewHolder {
			ViewGroup chatTo;
			ViewGroup chatFrom;
		}
	}
	
	/**
	 * Sends one message through GameBiz. On failure, the error text becomes the message's send
	 * state and the list is redrawn so the resend link appears. On success, the state is cleared
	 * and the message is stored in the message cache.
	 */
	private class SendInvoker extends BaseInvoker{
		MsgInfo msg;
		User  target;
		
		public SendInvoker(MsgInfo msg, User target) {
			this.msg = msg;
			this.target = target;
		}
		
		@Override
		protected String failMsg() {
			return "发送消息("+msg.getMsg()+")失败";
		}
		
		@Override
		protected void onFail(GameException exception) {
			msg.setSendState(exception.getErrorMsg());
			setListViewToBottom();
			super.onFail(exception);
		}
		
		@Override
		protected void beforeFire() {
		}
		@Override
		protected void fire() throws GameException {
			GameBiz.getInstance().sendChatMsg(msg);
		}
		@Override
		protected String loadingMsg() {
			return null;
		}
		@Override
		protected void onOK() {
			msg.setSendState(null);
			Account.msgInfoCache.addMsg(msg);
		}
	}
}
