/*
 * Starts the 14033 guide. It closes all popups, sets an unforced guide and shows a tip with the
 * lingchong icon and the first 14033 description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14033_1 extends BaseQuest {

	@Override
	protected void onDestory() {
		
	}
	
	@Override
	protected void setTip() {
		this.setIcon("lingchong", false);
		this.setAim();
		this.setTitle(getResString(R.string.Quest14033_title));
		this.setDesc(getResString(R.string.Quest14033_1_desc));
	}

	@Override
	protected void setUI() { 

		ctr.closeAllPopup(); 

		this.setUnforceGuide();
		
		this.setGuideTip(1);
	}

}
