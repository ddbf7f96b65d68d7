/*
 * Opening step of the 18001 guide: closes every popup, fills the tip with icon, aim, title and
 * first description, then shows the guide tip.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest18001_1 extends BaseQuest {

	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setTip() {
		setIcon("lingchong",false);
		setAim();
		setTitle(getResString(R.string.Quest18001_title));
		setDesc(getResString(R.string.Quest18001_1_desc));
	}

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setGuideTip(1);
	}

}
