package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14012_12 extends BaseQuest{

	@Override
	protected void onDestory() {
	 
	}

	@Override
	protected View getListerView() {
		return guideTip;
	}

	@Override
	protected void setTip() {
		setDesc(getResString(R.string.quest14012_12_desc));
	}

	@Override
	protected void setUI() {
		// Clears popups, then rebuilds the tip using the title it shares with Quest14012_1.
		ctr.closeAllPopup();
		setIcon(null);
		setGuideTip(1);
		setTitle(getResString(R.string.quest14012_1_title));
		setAim();
	}
}
