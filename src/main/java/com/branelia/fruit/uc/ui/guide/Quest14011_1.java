/*
 * Opening step of quest 14011. setUI closes every popup, then shows guide tip 1 unforced, and the
 * tip panel is the view listened on. setTip fills in the title and description, with no icon.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14011_1 extends BaseQuest {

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
		setDesc(getResString(R.string.Quest14011_1_desc));
	}

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setUnforceGuide();
		setGuideTip(1);
	}
}
