/*
 * Sets guide tip 1 in `setUI`. `setTip` sets the "lingchong" icon, the aim, this step's
 * description and the title of step 19025_1.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19025_10 extends BaseQuest {

	public Quest19025_10() {

	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);

		setTitle(getResString(R.string.quest19025_1_title));
		setAim();
		setDesc(getResString(R.string.quest19025_10_desc));
	}

	@Override
	protected void setUI() {
		setGuideTip(1);
	}
}
