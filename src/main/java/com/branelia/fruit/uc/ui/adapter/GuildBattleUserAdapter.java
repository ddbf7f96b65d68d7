/*
 * Builds each row of a list of guild members taking part in a battle. Each row shows the member's
 * icon, name, level, whether they lead the guild, and their military rank name. Clicking a row
 * opens GuildBattleListWindow for that member along with the fief given at construction. Clicking
 * the icon opens the user's profile, except for NPCs.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.OtherUserBattleIdInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WarRankProp;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.window.GuildBattleListWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GuildBattleUserAdapter extends ObjectAdapter {

	/**
	 * Fief passed through unchanged to GuildBattleListWindow on every row click.
	 */
	private BriefFiefInfoClient bfic;
	/**
	 * Guild whose leader id decides the post text; setBgic must be called before the list is
	 * bound, because getView reads it without a null check.
	 */
	private BriefGuildInfoClient bgic;

	public GuildBattleUserAdapter(BriefFiefInfoClient bfic) {
		this.bfic = bfic;
	}

	public void setBgic(BriefGuildInfoClient bgic) {
		this.bgic = bgic;
	}

	@Override
	public int getLayoutId() {
		return R.layout.guild_battle_user_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.userIcon = (ImageView) convertView.findViewById(R.id.userIcon);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.userLevel = (TextView) convertView.findViewById(R.id.userLevel);
			holder.post = (TextView) convertView.findViewById(R.id.post);
			holder.miliRankName = (TextView) convertView.findViewById(R.id.miliRankName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OtherUserBattleIdInfoClient oubiic = (OtherUserBattleIdInfoClient) this.getItem(position);
		User user = oubiic.getUser();
		new UserIconCallBack(user, holder.userIcon);

		// An NPC's icon listener is cleared explicitly, because a recycled row may still carry a
		// profile listener from an earlier member.
		if (User.isNPC(user.getId())) {
			holder.userIcon.setOnClickListener(null);
		} else {
			holder.userIcon.setOnClickListener(new UserIconClickListener(user));
		}
		ViewUtil.setText(holder.userName, user.getNickName());
		ViewUtil.setRichText(holder.userLevel,StringUtil.numImgStr(user.getLevel()));
		// Only the guild leader's id is compared, so every other user, including any not in this
		// guild, shows as "成员" (member).
		if (bgic.getLeader() == user.getId()) {
			ViewUtil.setText(holder.post, "族长");
		} else {
			ViewUtil.setText(holder.post, "成员");
		}

		// The current player's rank comes from the locally held lord info. Other users' ranks come
		// from the rank id in their info. If any link in either chain is missing, the row shows
		// "无" (none).
		if (Account.user.getId() == user.getId()) {
			if (Account.myLordInfo != null) {
				WarRankProp warRankProp = Account.myLordInfo.getWarRankProp();
				if (warRankProp != null) {
					ViewUtil.setText(holder.miliRankName, warRankProp.getName());
				}
				else {
					ViewUtil.setText(holder.miliRankName, "无");
				}
			}
			else {
				ViewUtil.setText(holder.miliRankName, "无");
			}
			
		} else if (user.getInfo() != null) {
			WarRankProp warRankProp = null;
			try {
				// A GameException from the rank cache is only printed; warRankProp stays null, so
				// the row falls back to "无".
				warRankProp = (WarRankProp) CacheMgr.warRankCache.get(user.getInfo().getMilitaryRank());
			} catch (GameException e) {
				e.printStackTrace();
			}
			
			if (warRankProp != null) {
				ViewUtil.setText(holder.miliRankName, warRankProp.getName());
			}
			else {
				ViewUtil.setText(holder.miliRankName, "无");
			}
		}
		else {
			ViewUtil.setText(holder.miliRankName, "无");
		}
		
		// The row listener is replaced on each bind so that a click opens the list for the member
		// shown now.
		convertView.setOnClickListener(new ItemClickListener(oubiic));
		return convertView;
	}

	private class ItemClickListener implements View.OnClickListener {

		private OtherUserBattleIdInfoClient oubiic;

		public ItemClickListener(OtherUserBattleIdInfoClient oubiic) {
			this.oubiic = oubiic;
		}

		@Override
		public void onClick(View v) {
			new GuildBattleListWindow().open(bfic, oubiic);
		}
	};
	
	private class UserIconClickListener implements View.OnClickListener {
		private User user;

		public UserIconClickListener(User user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			Config.getController().showUserInfoMain(user);
		}
	}

	static class ViewHolder {
		ImageView userIcon;// 头像
		TextView userName;// 昵称
		TextView userLevel;// 等级
		TextView post;// 军团中职位
		TextView miliRankName;// 军衔
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {

	}
}
