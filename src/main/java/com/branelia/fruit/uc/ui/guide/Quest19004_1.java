/*
 * Opening text step of quest 19004 that closes all popups, shows guide tip 1, and sets the tip's
 * icon, title and description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19004_1 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setTitle(getResString(R.string.Quest19004_title));
		setAim();
		setDesc(getResString(R.string.Quest19004_1));
	}

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setGuideTip(1);
	}

}
