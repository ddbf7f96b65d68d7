package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

/**
 * Text-only step of quest 14011. It shows guide tip 1 unforced, with the quest title and this
 * step's description, and it listens on the tip panel.
 */
public class Quest14011_10 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected View getListerView() {
		return guideTip;
	}
	@Override
	protected void setTip() {
		setIcon(null);
		setAim();
		setTitle(getResString(R.string.Quest14011_title));
		setDesc(getResString(R.string.Quest14011_10_desc));

	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		setGuideTip(1);
	}
}
