/*
 * Closes every popup and points an arrow at a copy of the main menu button. When the step is
 * destroyed it toggles the popup menu, before the next step looks up the shop button.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14005_1 extends BaseQuest {
	
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {	
		ctr.togglePopupMenu();
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		ctr.closeAllPopup();
		selView = cpGameUI(ctr.findViewById(R.id.mainMenuBt));
		addArrow(selView, 2, 0, 0, getResString(R.string.Quest14005_2));
	}		

}
