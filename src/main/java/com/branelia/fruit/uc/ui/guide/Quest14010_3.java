/*
 * Points at the friend button; when the step ends, onDestory opens the friend list for the current
 * user and stores the window under "friendListWindow".
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

/**
 * 
 * 引导打开好友列表
 *
 */

public class Quest14010_3 extends BaseQuest {

	@Override
	protected void onDestory() {
		//打开好友列表
		FriendListWindow fw = new FriendListWindow();
		fw.open(Account.user);
		// Quest14010_4 reads this key to find the search button.
		curtPopupUI.put("friendListWindow", fw);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		selView = ctr.findViewById(R.id.friendBt);
		selView = cpGameUI(selView);
		addArrow(selView,1,0,0,getResString(R.string.Quest14010_3));
	}

	@Override
	protected View getListerView() {
		return selView;
	}

}
