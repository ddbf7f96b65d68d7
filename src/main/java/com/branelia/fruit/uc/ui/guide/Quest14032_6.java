/*
 * Shows the lingchong tip with the sixth 14032 description under an unforced guide. It closes no
 * popups, marks no view and does nothing on step end.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14032_6 extends BaseQuest {

	@Override
	protected void onDestory() {
		 
	}
	
	@Override
	protected void setTip() {
		this.setIcon("lingchong", false);
		this.setTitle(getResString(R.string.Quest14032_title));
		this.setAim();
		this.setDesc(getResString(R.string.Quest14032_6_desc));
	}

	@Override
	protected void setUI() {
		 
		this.setUnforceGuide();
		
		this.setGuideTip(1);
	}

}
