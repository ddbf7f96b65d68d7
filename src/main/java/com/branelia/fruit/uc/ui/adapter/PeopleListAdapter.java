/*
 * Lists the UserPosition entries of one people-map spot: each row shows the user's icon, nickname
 * and how long ago they were there.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.UserPosition;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * The people met at one spot of the people map, to pick one from.
 */
public class PeopleListAdapter extends ObjectAdapter {

	@Override
	public int getLayoutId() {
		return R.layout.people_list_item;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {
		UserPosition up = (UserPosition) o;
		new UserIconCallBack(up.getUser(), v.findViewById(R.id.userIcon));
		ViewUtil.setText(v, R.id.userName, up.getUser().getNickName());
		// formatBefore gets the position's time, and the suffix 前 makes it read as "... ago".
		ViewUtil.setText(v, R.id.time, DateUtil.formatBefore(up.getTime()) + "前");
	}
}
