/*
 * Copies the main menu button into the guide layer and points an arrow at the copy, which is the
 * view listened on. When the step ends, it closes all popups and toggles the popup menu.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14011_2 extends BaseQuest {

	@Override
	protected void onDestory() {
		ctr.closeAllPopup();
		ctr.togglePopupMenu();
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
		View parent = ctr.findViewById(R.id.mainMenuBt);
		selView = cpGameUI(parent);
		addArrow(selView, 2, 0, 0,getResString(R.string.Quest14011_2_arrow));
	}
}
