/*
 * A tip step that closes popups through ctr before showing a one-style tip with the lingchong
 * icon, the Q19010 title and the step-1 text.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19010_1 extends BaseQuest {

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setGuideTip(1);
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setAim();
		setTitle(getResString(R.string.Q19010_title));
		setDesc(getResString(R.string.Q19010_1));
	}

	@Override
	protected void onDestory() {

	}
}
