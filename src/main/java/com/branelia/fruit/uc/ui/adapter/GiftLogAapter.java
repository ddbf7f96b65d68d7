/*
 * Lists LogInfoClient gift records for one user, with the sender's avatar and a rich description
 * in each row. Tapping the avatar opens the sender's info through the controller. Tapping the row
 * shows a GiftReceivedTip built for the user given to the constructor.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.alert.GiftReceivedTip;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 礼品记录adapter
 * 
 */
public class GiftLogAapter extends ObjectAdapter {

	static class ViewHolder {
		View userIcon;
		View logDesc;
		// 提示
		View poke;
	}

	/**
	 * This user is passed to every GiftReceivedTip opened from this list.
	 */
	private User user;

	public GiftLogAapter(User user) {
		this.user = user;
	}

	@Override
	public void setViewDisplay(View v, Object data, int position) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.user_log_line;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			vh = new ViewHolder();
			vh.userIcon = convertView.findViewById(R.id.userIcon);
			vh.logDesc = convertView.findViewById(R.id.logDesc);
			vh.poke = convertView.findViewById(R.id.poke);
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();

		LogInfoClient log = (LogInfoClient) getItem(position);
		// The poke view is set gone on every bind in this adapter.
		ViewUtil.setGone(vh.poke);

		new UserIconCallBack(log.getFromUser(), vh.userIcon);
		// OpenUserInfo reads the sender back from this tag, so the tag must be set for a tap to
		// find a user.
		vh.userIcon.setTag(log.getFromUser());
		vh.logDesc.setTag(log);
		ViewUtil.setRichText(vh.logDesc, log.toDesc());

		vh.userIcon.setOnClickListener(new OpenUserInfo());
		// A new listener is made on each bind, which ties the tap to the log at the current
		// position and not to one from a recycled row.
		convertView.setOnClickListener(new GiftListener(log));
		return convertView;
	}

	private class GiftListener implements View.OnClickListener {

		private LogInfoClient log;

		public GiftListener(LogInfoClient log) {
			this.log = log;
		}

		@Override
		public void onClick(View v) {
			// Uses the outer adapter's user and the log captured when the row was bound.
			new GiftReceivedTip(user).show(log, GiftReceivedTip.Type.ALL_GONE);
		}
	}

	private class OpenUserInfo implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			User u = (User) v.getTag();
			Config.getController().showUserInfoMain(u);
		}
	}
}
