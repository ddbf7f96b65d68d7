/*
 * Highlights the "wishtree" child of the OtherInfoMain stored under "otherInfo". When onDestory
 * runs, it removes that entry first. It then stores a WishHistoryListWindow, guided with the
 * placeholder user and wish, under "wishHistory" for Quest19014_7.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.OtherInfoMain;
import com.branelia.fruit.uc.ui.window.WishHistoryListWindow;

public class Quest19014_6 extends BaseQuest{
	
	@Override
	protected void onDestory() {
		
		BaseStep.curtPopupUI.remove("otherInfo");
		
		WishHistoryListWindow wishHistory = new WishHistoryListWindow();
		wishHistory.guide(fakeJenny(), fakeWish());
		curtPopupUI.put("wishHistory", wishHistory);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		OtherInfoMain otherInfo = (OtherInfoMain) curtPopupUI
				.get("otherInfo");
		View v = otherInfo.getLayer1Child("wishtree");
		
		selView = cpGameUI(v);
		addArrow(selView, 7, 0, 0,
				getResString(R.string.Q19014_6));
	}

	@Override
	protected View getListerView(){
		return selView;
	}
}
