/*
 * Points the arrow at a cpGameUI copy of the main menu button and listens on that copy; on destroy
 * it calls closeAllPopup and then togglePopupMenu.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19007_2 extends BaseQuest {

	@Override
	protected void setUI() {
		View v = ctr.findViewById(R.id.mainMenuBt);
		selView = cpGameUI(v);
		addArrow(selView, 2, 0, 0, getResString(R.string.Quest19007_2_arrow));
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
		ctr.closeAllPopup();
		// The order matters: popups are closed first and then the menu is toggled.
		ctr.togglePopupMenu();
	}

}
