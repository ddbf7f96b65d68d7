/*
 * Points an arrow at a copy of the main menu button. When the step ends it closes every popup and
 * then toggles the popup menu, in that order.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest18001_2 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		ctr.closeAllPopup();
		ctr.togglePopupMenu();
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		View v = ctr.findViewById(R.id.mainMenuBt);
		selView = cpGameUI(v);
		addArrow(selView, 2, 0, 0, getResString(R.string.Quest18001_2_arrow));
	}

}
