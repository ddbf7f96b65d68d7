/*
 * Tip step: setUI calls closeAllPopup on ctr, passes the current selView to setDottedView and
 * calls setGuideTip(1). setTip fills the icon, title, aim and description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19018_1 extends BaseQuest{
	@Override
	protected void onDestory() {

	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setTitle(getResString(R.string.Quest19018_title));
		setAim();
		setDesc(getResString(R.string.Quest19018_1_desc));
	}
	
	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setDottedView(selView);
		setGuideTip(1);
	}

}
