/*
 * Closing text step of quest 19004 that fills the tip with the quest title and this step's
 * description and shows guide tip 1.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19004_11 extends BaseQuest {

	@Override
	protected void onDestory() {

	}

	@Override
	protected void setTip() {
		setTitle(getResString(R.string.Quest19004_title));
		setAim();
		setDesc(getResString(R.string.Quest19004_11));
	}

	@Override
	protected void setUI() {
		setGuideTip(1);
	}

}
