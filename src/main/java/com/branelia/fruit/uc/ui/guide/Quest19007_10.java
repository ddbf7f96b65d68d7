/*
 * A tip step that listens on the shared alertMsg view rather than on the tip, and calls
 * ctr.closeAllPopup when it is destroyed, after the popups opened by the earlier 19007 steps.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19007_10 extends BaseQuest {

	@Override
	protected void setUI() {
		setGuideTip(1);
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setAim();
		setTitle(getResString(R.string.Quest19007_title));
		setDesc(getResString(R.string.Quest19007_10_desc));
	}

	@Override
	protected View getListerView() {
		return alertMsg;
	}

	@Override
	protected void onDestory() {
		ctr.closeAllPopup();
	}
}
