/*
 * Starts the 14024 guide chain. It closes all popups, sets an unforced guide and shows a tip with
 * the nongfu_d1 icon, the shared 14024 title and the first description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14024_1 extends BaseQuest{


	@Override
	protected void onDestory() {  
	}

	@Override
	protected void setTip() { 
		
		this.setIcon("nongfu_d1");
		this.setAim(); 
		this.setTitle(this.getResString(R.string.Q14024_title));
		this.setDesc(this.getResString(R.string.Q14024_1));
	}

	@Override
	protected void setUI() { 
		
		ctr.closeAllPopup();
		
		setUnforceGuide();   
		
		setGuideTip(1);
		
	} 

}
