/*
 * Shows another user's friends, one User per row with icon, nickname and level. Each row is its
 * own click target and carries its User as a tag, so the one shared onClick knows which profile to
 * open.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * Another user's friends; a row opens that friend's profile.
 */
public class OtherFriendAdapter extends ObjectAdapter implements View.OnClickListener {

	@Override
	public int getLayoutId() {
		return R.layout.other_friend_item;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {
		User u = (User) o;
		new UserIconCallBack(u, v.findViewById(R.id.userIcon));
		ViewUtil.setText(v, R.id.userName, u.getNickName());
		ViewUtil.setText(v, R.id.userLevel, "Lv:" + u.getLevel());
		// Set on every bind, since a recycled row may still hold an earlier friend's User.
		v.setTag(u);
		v.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Config.getController().showUserInfoMain((User) v.getTag());
	}
}
