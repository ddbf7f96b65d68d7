/*
 * Starts the 14032 guide. It sets an unforced guide, closes all popups and shows a tip with the
 * lingchong icon and the first 14032 description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14032_1 extends BaseQuest{
	
	
	@Override
	protected void onDestory() { 
	
	}
	
	@Override
	protected void setTip() { 
		this.setIcon("lingchong", false);
		this.setTitle(getResString(R.string.Quest14032_title));
		this.setAim();
		this.setDesc(getResString(R.string.Quest14032_1_desc));
	} 

	@Override
	protected void setUI() {  
		 
		setUnforceGuide(); 
		
		ctr.closeAllPopup(); 
		
		setGuideTip(1);
	}

}
