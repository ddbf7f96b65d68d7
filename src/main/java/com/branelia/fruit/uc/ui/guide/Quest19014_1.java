/*
 * Starts the next guide chain: it calls closeAllPopup, shows guide tip 1 and fills the tip box
 * with the pet icon, title and description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19014_1 extends BaseQuest {

	@Override
	protected void onDestory() {

	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setTitle(getResString(R.string.Q19014_title));
		setAim();
		setDesc(getResString(R.string.Q19014_1));
	}

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setGuideTip(1);
	}
}
