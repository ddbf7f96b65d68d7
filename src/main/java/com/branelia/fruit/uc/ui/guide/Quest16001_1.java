/*
 * Tip-only step: it closes every popup, then shows the icon, title, aim and description, with no
 * marked view.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest16001_1 extends BaseQuest {
	
	@Override
	protected void onDestory() {
		
	}
	
	@Override
	protected void setTip() {
		setIcon("nongfu_d1");
		setTitle(getResString(R.string.Quest16001_title));
		setAim();
		setDesc(getResString(R.string.Quest16001_1));
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		ctr.closeAllPopup();
		setGuideTip(1);
	}
}
