/*
 * Starts the top-buttons guide by closing every popup and showing a non-forced tip whose title,
 * aim and description come from string resources.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

/**
 * 主界面上排按钮引导
 *
 */

public class Quest14010_1 extends BaseQuest {

	public Quest14010_1() {
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setAim();
		setTitle(getResString(R.string.Quest14010_title));
		setDesc(getResString(R.string.Quest14010_1));
	}

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setUnforceGuide();
		setGuideTip(1);
	}
}
