/*
 * A tip step that calls setUnforceGuide and shows a one-style tip with the lingchong icon, the
 * Q19008 title and the step-5 text.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19008_5 extends BaseQuest {

	@Override
	protected void setUI() {
		setUnforceGuide();
		setGuideTip(1);
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setAim();
		setTitle(getResString(R.string.Q19008_title));
		setDesc(getResString(R.string.Q19008_5));
	}

	@Override
	protected void onDestory() {

	}

}
