/*
 * Opens quest 14006: closes popups and shows a type 1 guide tip. setUI sets the title and aim,
 * while setTip sets the icon and description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14006_1 extends BaseQuest{

	@Override
	protected void onDestory() {		
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		ctr.closeAllPopup();
		setGuideTip(1);
		setTitle(getResString(R.string.quest14006_title));
		setAim();
	}
	
	@Override
	protected void setTip() {
		setIcon(null);		
		setDesc(getResString(R.string.quest14006_1_desc));
	}
}
