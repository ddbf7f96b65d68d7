/*
 * Points an arrow at the main menu button, which is also the listener view, and toggles the popup
 * menu when the step is torn down.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

/**
 * 引导用户点击主菜单
 *
 */

public class Quest14010_2 extends BaseQuest {

	public Quest14010_2() {
	}

	@Override
	protected void onDestory() {
		ctr.togglePopupMenu();
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		selView = ctr.findViewById(R.id.mainMenuBt);
		selView = cpGameUI(selView);
		addArrow(selView,2,0,0,getResString(R.string.Quest14010_2));
	}

	@Override
	protected View getListerView() {
		return selView;
	}
}
