/*
 * Arrows the friend button. When onDestory runs, it builds a FriendListWindow in guide mode for
 * the placeholder user and stores it in curtPopupUI under "friendListWindow", the key that
 * Quest19014_4 and Quest19014_5 read.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest19014_3 extends BaseQuest{
	@Override
	protected void onDestory() {
		FriendListWindow friendList = new FriendListWindow();
		friendList.guide(fakeJenny());
		curtPopupUI.put("friendListWindow", friendList);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		View v = ctr.findViewById(R.id.friendBt);
		selView = cpGameUI(v);
		addArrow(selView,
				1, 0, 0,
				getResString(R.string.Q19014_3));
	}
	
	
	@Override
	protected View getListerView(){
		return selView;
	}
}
