/*
 * Points the arrow at a copy of the friend button. On destroy it builds a FriendListWindow in
 * guide mode from fakeJenny() data and shares it through BaseStep.curtPopupUI.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest19007_3 extends BaseQuest {

	@Override
	protected void setUI() {
		View v = ctr.findViewById(R.id.friendBt);
		selView = cpGameUI(v);
		addArrow(selView, 1, 0, 0, getResString(R.string.Quest19007_3_arrow));
	}

	@Override
	protected void setTip() {

	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		FriendListWindow friendListWindow = new FriendListWindow();
		friendListWindow.guide4Z(fakeJenny());
		// Steps 4 and 5 read the window back under this exact key, so any rename must match in all
		// three files.
		BaseStep.curtPopupUI.put("friendListWindow", friendListWindow);
	}
}
