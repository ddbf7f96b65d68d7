/*
 * Starts the 14025 guide chain. It closes all popups, sets an unforced guide and shows a tip with
 * no icon and the first 14025 description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14025_1 extends BaseQuest{
	
	
	@Override
	protected void onDestory() { 
		
	}

	@Override
	protected void setTip() { 
		this.setIcon(null);
		this.setAim(); 
		this.setTitle(this.getResString(R.string.Q14025_title));
		this.setDesc(this.getResString(R.string.Q14025_1));
	}

	@Override
	protected void setUI() {   
		ctr.closeAllPopup();
		
		setUnforceGuide();   
		
		setGuideTip(1);
		
	}  

}
