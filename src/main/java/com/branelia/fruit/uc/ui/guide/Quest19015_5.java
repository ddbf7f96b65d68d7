/*
 * Tip-only step: setUI calls setUnforceGuide and setGuideTip(2). onDestory clears every entry from
 * BaseStep.curtPopupUI, dropping all popups that earlier steps stored there.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19015_5 extends BaseQuest {

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.clear();
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setAim();
		setTitle(getResString(R.string.Q19015_title));
		setDesc(getResString(R.string.Q19015_5));
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		setGuideTip(2);
	}
}
