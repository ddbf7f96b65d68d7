/*
 * Arrows the tab4 view of the WishListWindow stored under "wishWindow". When onDestory runs, it
 * calls select(3, 0) on that window.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.WishListWindow;

public class Quest19015_4 extends BaseQuest {

	/**
	 * Assigned in setUI and dereferenced in onDestory, so setUI must run first.
	 */
	private WishListWindow wishWindow;

	@Override
	protected void onDestory() {
		wishWindow.select(3, 0);
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		wishWindow = (WishListWindow) curtPopupUI.get("wishWindow");
		View v = wishWindow.findViewById(R.id.tab4);
		
		selView = cpGameUI(v);
		addArrow(selView, 0, 0, 0,
				getResString(R.string.Q19015_4));
	}

	
	@Override
	protected View getListerView(){
		return selView;
	}
}
