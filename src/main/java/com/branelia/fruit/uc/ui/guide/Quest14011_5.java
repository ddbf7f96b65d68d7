/*
 * Points an arrow at a copy of the search view from the friend list window that Quest14011_4
 * registered. When the step ends, it opens an OptionsSearchWindow and stores it in
 * BaseStep.curtPopupUI, which later steps read.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.ui.window.OptionsSearchWindow;

public class Quest14011_5 extends BaseQuest {

	@Override
	protected void onDestory() {
		OptionsSearchWindow optionsSearchWindow = new OptionsSearchWindow();
		optionsSearchWindow.open();
		// Quest14011_6, Quest14011_7 and Quest14010_7 all read the window back under this key.
		BaseStep.curtPopupUI.put("optionsSearchWindow",optionsSearchWindow);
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
		// Cast lookup; it relies on Quest14011_4's onDestory having run and stored this window.
		FriendListWindow  friendListWindow = (FriendListWindow)BaseStep.curtPopupUI.get("friendListWindow");
		View parent = friendListWindow.findViewById(R.id.search);
		selView = cpGameUI(parent);
		addArrow(selView, 2, 0, 0,getResString(R.string.Quest14011_5_arrow));
	}
}
