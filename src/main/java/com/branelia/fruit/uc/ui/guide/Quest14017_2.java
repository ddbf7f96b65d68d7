/*
 * Non-forced step that arrows a copy of the main menu button; on exit it closes popups before
 * toggling the popup menu, so the toggle starts with no popups open.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14017_2 extends BaseQuest {

	@Override
	protected void setUI() {
		setUnforceGuide();
		View v = ctr.findViewById(R.id.mainMenuBt);
		selView = cpGameUI(v);
		addArrow(selView, 2, 0, 0,
				getResString(R.string.Quest14017_2_arrow));
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		ctr.closeAllPopup();
		ctr.togglePopupMenu();
	}
}
