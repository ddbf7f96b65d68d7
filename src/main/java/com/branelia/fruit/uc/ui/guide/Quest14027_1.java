/*
 * Starts the 14027 guide. It closes all popups, sets an unforced guide and shows a tip with the
 * pet_xiongmao_d1 icon (passing false to setIcon) and the first 14027 description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14027_1 extends BaseQuest {

	@Override
	protected void onDestory() {

	}
	
	@Override
	protected void setTip() {
		setIcon("pet_xiongmao_d1", false);
		setAim();
		setTitle(getResString(R.string.Quest14027_title));
		setDesc(getResString(R.string.Quest14027_1_desc));
	}

	@Override
	protected void setUI() { 
		ctr.closeAllPopup();
		setUnforceGuide();
		setGuideTip(1);
	}

}
