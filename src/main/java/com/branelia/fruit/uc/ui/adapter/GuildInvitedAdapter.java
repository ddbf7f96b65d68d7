/*
 * Builds each row of a list of users invited to a guild. Each row shows name, rank name, level,
 * icon, and how long ago the invite was sent. A row click opens GuildInviteTip for that invite,
 * with this adapter as its callback. When the tip reports back with the invite data, the adapter
 * removes that row and passes the same data on to the callback given at construction.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.GuildInvitedUserData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WarRankProp;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.alert.GuildInviteTip;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildInvitedAdapter extends ObjectAdapter implements View.OnClickListener,UpdateUICallBack {
	
	/**
	 * Outer listener told which invite was handled after its row is removed; it may be null.
	 */
	private UpdateUICallBack callBack;
	private BriefGuildInfoClient briefGuildInfoClient;

	public BriefGuildInfoClient getBriefGuildInfoClient() {
		return briefGuildInfoClient;
	}

	/**
	 * The guild passed to GuildInviteTip on each row click; it should be set before rows are
	 * clicked.
	 */
	public void setBriefGuildInfoClient(BriefGuildInfoClient briefGuildInfoClient) {
		this.briefGuildInfoClient = briefGuildInfoClient;
	}

	public GuildInvitedAdapter(UpdateUICallBack callBack) {
		this.callBack = callBack;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.guild_invite_user_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.userIcon = convertView.findViewById(R.id.userIcon);
			holder.miliRankName = (TextView) convertView.findViewById(R.id.miliRankName);
			holder.inviteTime = (TextView) convertView.findViewById(R.id.inviteTime);
			holder.userLevel = (TextView) convertView.findViewById(R.id.userLevel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		GuildInvitedUserData model = (GuildInvitedUserData) getItem(position);
		
		ViewUtil.setText(holder.userName, model.getUser().getNickName());
		
		if (Account.user.getId() == model.getUser().getId()) {
			if (Account.myLordInfo != null) {
				WarRankProp warRankProp = Account.myLordInfo.getWarRankProp();
				if (warRankProp != null) {
					ViewUtil.setText(holder.miliRankName, warRankProp.getName());
				}
				else {
					ViewUtil.setText(holder.miliRankName, "没有军衔");
				}
			}
			else {
				ViewUtil.setText(holder.miliRankName, "没有军衔");
			}
		} else if (model.getUser().getInfo() != null) {
			WarRankProp warRankProp = null;
			try {
				warRankProp = (WarRankProp) CacheMgr.warRankCache.get(model.getUser().getInfo().getMilitaryRank());
			} catch (GameException e) {
				e.printStackTrace();
			}
			
			if (warRankProp != null) {
				ViewUtil.setText(holder.miliRankName, warRankProp.getName());
			}
			else {
				ViewUtil.setText(holder.miliRankName, "没有军衔");
			}
		}
		else {
			ViewUtil.setText(holder.miliRankName, "没有军衔");
		}
		
		// Elapsed seconds are server time converted from milliseconds to seconds, minus the
		// invite's time in seconds. For example, a server time of 1,000,000,000 ms and an invite
		// time of 996,400 give 3600, which formatHour renders with "前" (ago) appended.
		ViewUtil.setText(holder.inviteTime, DateUtil.formatHour((int)(Config.serverTime() / 1000L) - model.getGuildInviteInfoClient().getTime()) + "前");
		
		ViewUtil.setRichText(holder.userLevel, StringUtil.numImgStr(model.getUser().getLevel()));
		
		new UserIconCallBack(model.getUser(), holder.userIcon);
		
		// The invite is stored on the name view so that the shared row click handler can recover
		// it from the ViewHolder.
		holder.userName.setTag(model);
		holder.userIcon.setOnClickListener(new ClickIconListener(model.getUser()));
		// One listener, this adapter, serves every row; it relies on the row's tag being the
		// ViewHolder set above.
		convertView.setOnClickListener(this);
		return convertView;
	}
	
	
	static class ViewHolder{
		TextView userName;
		View userIcon;
		TextView miliRankName;
		TextView inviteTime;
		TextView userLevel;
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
	public void onClick(View v) {
		// v is the row view, so its tag is the ViewHolder and the bound invite sits on userName.
		ViewHolder holder = (ViewHolder)v.getTag();
		GuildInvitedUserData model = (GuildInvitedUserData) holder.userName.getTag();
		new GuildInviteTip(this).show(model,briefGuildInfoClient);
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {
		
	}

	/**
	 * Only GuildInvitedUserData results are handled; any other object passed back is ignored.
	 */
	@Override
	public void onCall(Object object) {
		if (object instanceof GuildInvitedUserData) {
			GuildInvitedUserData model = (GuildInvitedUserData) object;
			// The row is removed before the outer callback runs, so that callback sees the list
			// without this invite.
			removeItem(object);
			if (this.callBack != null) {
				callBack.onCall(model);
			}
		}
	}
}
