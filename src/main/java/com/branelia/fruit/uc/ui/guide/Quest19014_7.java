/*
 * Arrows the listLine view inside the header of the wish history window read from "wishHistory".
 * When onDestory runs, that entry is removed. A WishDetailListWindow, guided with only the
 * placeholder wish, is then stored under "detailList", which Quest19014_8 reads.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.WishDetailListWindow;
import com.branelia.fruit.uc.ui.window.WishHistoryListWindow;

public class Quest19014_7 extends BaseQuest{
	@Override
	protected void onDestory() {
		
		BaseStep.curtPopupUI.remove("wishHistory");
		WishDetailListWindow detailList = new WishDetailListWindow();
		detailList.guide(fakeWish());
		curtPopupUI.put("detailList", detailList);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		WishHistoryListWindow wishHistory = (WishHistoryListWindow) curtPopupUI
				.get("wishHistory");
		selView = cpGameUI(wishHistory.getHeader().findViewById(R.id.listLine));
		addArrow(selView, 7, 0, 0,
				getResString(R.string.Q19014_7));
	}

	@Override
	protected View getListerView(){
		return selView;
	}
}
