/*
 * Points the arrow at a copy of the farm switch control; when destroyed it shows the menu from
 * ctr.getSwitchMenu().
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19010_2 extends BaseQuest {

	@Override
	protected void setUI() {
		selView = cpGameUI(ctr.findViewById(R.id.farmSwitch));
		addArrow(selView, 4, 0, 0, getResString(R.string.Q19010_2));
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		ctr.getSwitchMenu().showUI();
	}
}
