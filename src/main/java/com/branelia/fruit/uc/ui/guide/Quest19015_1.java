/*
 * Tip step: setUI calls closeAllPopup on ctr, switches to unforced mode with setUnforceGuide and
 * calls setGuideTip(1). setTip supplies the icon, aim, title and text.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19015_1 extends BaseQuest {
	
	@Override
	protected void onDestory() {

	}
	
	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setAim();
		setTitle(getResString(R.string.Q19015_title));
		setDesc(getResString(R.string.Q19015_1));
	}

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setUnforceGuide();
		setGuideTip(1);
	}
	
}
