/*
 * Tip-only step that shows the icon, title, aim and this description, places the tip with
 * setGuideTip(0, 50), and marks no view.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest16001_11 extends BaseQuest {
	
	@Override
	protected void onDestory() {
		
	}
	
	@Override
	protected void setTip() {
		setIcon("nongfu_d1");
		setTitle(getResString(R.string.Quest16001_title));
		setAim();
		setDesc(getResString(R.string.Quest16001_11));
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		setGuideTip(0,50);
	}
}
