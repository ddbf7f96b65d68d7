/*
 * Points an arrow at the main menu button. When the step is destroyed, it toggles the popup menu
 * through `ctr`.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19025_2 extends BaseQuest {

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
		View v = ctr.findViewById(R.id.mainMenuBt);
		// The arrow targets the view returned by `cpGameUI`, and `getListerView` returns that same
		// view.
		selView = cpGameUI(v);
		addArrow(selView, 2, 0, 0, getResString(R.string.quest19025_2_arrow_msg));
	}

}
