/*
 * Tip-only step: setTip fills the icon, title, aim and the Q19014_13 text, and setUI only calls
 * setGuideTip(1), adding no highlight, arrow or popup.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

/**
 * 满足愿望指引结束
 * 
 */
public class Quest19014_13 extends BaseQuest {

	@Override
	protected void setUI() {
		setGuideTip(1);
	}

	@Override
	protected void onDestory() {

	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setTitle(getResString(R.string.Q19014_title));
		setAim();
		setDesc(getResString(R.string.Q19014_13));
	}
}
