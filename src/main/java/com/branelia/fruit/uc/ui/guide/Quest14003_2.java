/*
 * Points the player at the main menu button. When the step ends, it toggles the popup menu open so
 * that the following step has a menu to work with.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14003_2 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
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
		addArrow(selView, 2, 0, 0,
				getResString(R.string.quest14003_2_arrow_msg));
	}

}
