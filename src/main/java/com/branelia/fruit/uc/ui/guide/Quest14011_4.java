/*
 * Points an arrow at a copy of the friend button. When the step ends, it opens a FriendListWindow
 * for Account.user and registers that window in BaseStep.curtPopupUI for the next step.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest14011_4 extends BaseQuest {

	@Override
	protected void onDestory() {
		FriendListWindow friendListWindow = new FriendListWindow();
		friendListWindow.open(Account.user);
		// Quest14011_5's setUI looks the window up under this key to find its search view.
		BaseStep.curtPopupUI.put("friendListWindow", friendListWindow);
	}

	@Override
	protected View getListerView() {
		return selView;
	}
	
	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		// selView first holds the real button and is then replaced by its copy, so the copy is the
		// view listened on.
		selView = ctr.findViewById(R.id.friendBt);
		selView = cpGameUI(selView);
		addArrow(selView, 1, 0, 0,getResString(R.string.Quest14011_4_arrow));
	}
}
