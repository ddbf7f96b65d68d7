/*
 * Shows each User as a row with a relation marker, avatar, nickname, level and at most one status
 * badge, and colors the name by relation and sex. The relation marker shows the self image for
 * Account.user and the friends image for friends, and is hidden for everyone else. Status badges
 * follow a fixed priority that runs from big ghost down to bug.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class GardenUserListAdapter extends ObjectAdapter {

	static class ViewHolder {
		View who;
		View userIcon;
		TextView userName;
		TextView userLevel;
		View state;
	}

	@Override
	public void setViewDisplay(View v, Object data, int position) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.garden_user_list_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			vh = new ViewHolder();
			vh.who = convertView.findViewById(R.id.who);
			vh.userIcon = convertView.findViewById(R.id.userIcon);
			vh.userName = (TextView) convertView.findViewById(R.id.userName);
			vh.userLevel = (TextView) convertView.findViewById(R.id.userLevel);
			vh.state = convertView.findViewById(R.id.userState);
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();

		User u = (User) getItem(position);

		// The marker is made visible first so a row recycled while hidden can show again; setHide
		// below may hide it again.
		ViewUtil.setVisible(vh.who);
		
		// Account.user must be non-null here, or the equals call throws.
		if (Account.user.equals(u)) {
			ViewUtil.setImage(vh.who, R.drawable.self);
		} else {
			if (Account.isFriend(u)) {
				ViewUtil.setImage(vh.who, R.drawable.friends);
			} else
				ViewUtil.setHide(vh.who);
		}

		// 用户头像
		new UserIconCallBack(u, vh.userIcon);
		// 用户昵称
		ViewUtil.setText(vh.userName, u.getNickName());
		// 用户等级
		ViewUtil.setText(vh.userLevel, "LV " + (int) u.getLevel());
		// 用户状态
		ViewUtil.setVisible(vh.state);
		// Only the first true check sets the badge, so a user with both a small ghost and a bug
		// shows the small ghost.
		if (u.hasBigGhost())
			ViewUtil.setImage(vh.state, R.drawable.list_big_ghost);
		else if (u.hasSmallGhost())
			ViewUtil.setImage(vh.state, R.drawable.list_small_ghost);
		else if (u.hasSpecailSeed())
			ViewUtil.setImage(vh.state, R.drawable.touqiang);
		else if (u.isStolen())
			ViewUtil.setImage(vh.state, R.drawable.list_steal);
		else if (u.isMouse())
			ViewUtil.setImage(vh.state, R.drawable.list_mouse);
		else if (u.isBug())
			ViewUtil.setImage(vh.state, R.drawable.list_bug);
		else
			ViewUtil.setHide(vh.state);

		// 判断颜色
		int drawableId = R.color.boy;
		// The current user always gets deep blue; others get the girl color when getSex() is 1 and
		// the boy color for any other value.
		if (Account.user.equals(u)) {
			drawableId = R.color.deep_blue;
		} else {
			if (u.getSex() == 1)
				drawableId = R.color.girl;
			else
				drawableId = R.color.boy;
		}
		// The chosen color resource id is resolved through the controller's resources.
		vh.userName.setTextColor(Config.getController().getResources()
				.getColor(drawableId));

		return convertView;
	}

}
