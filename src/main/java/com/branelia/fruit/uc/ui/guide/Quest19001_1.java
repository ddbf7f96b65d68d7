/*
 * Opening step of the 19001 guide: closes every popup, fills the tip with icon, title, aim and
 * description, then shows the guide tip.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19001_1 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setTitle(getResString(R.string.Quest19001_title));
		setAim();
		setDesc(getResString(R.string.Quest19001_1));
	}

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setGuideTip(1);
	}
}
