/*
 * Points an arrow at a copy of the friend button. When the step ends it builds a friend list
 * window in guide mode around the fakeJenny() user and stores it under "friendListWindow", where
 * Quest18001_4 reads it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest18001_3 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		FriendListWindow friendListWindow = new FriendListWindow();
		friendListWindow.guide4Z(fakeJenny());
		BaseStep.curtPopupUI.put("friendListWindow", friendListWindow);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		View v = ctr.findViewById(R.id.friendBt);
		selView = cpGameUI(v);
		addArrow(selView, 1, 0, 0, getResString(R.string.Quest18001_3_arrow));
	}

}
