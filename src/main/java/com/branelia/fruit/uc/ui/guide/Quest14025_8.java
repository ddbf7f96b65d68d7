/*
 * Ends the 14025 chain with a no-icon tip and the eighth description. On step end it clears
 * curtPopupUI, dropping every entry that earlier steps stored.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14025_8 extends BaseQuest{
	
	
	@Override
	protected void onDestory() {  
		
		curtPopupUI.clear();
		
	} 
	
	@Override
	protected void setTip() { 

		this.setIcon(null);
		this.setAim(); 
		this.setTitle(this.getResString(R.string.Q14025_title));
		this.setDesc(this.getResString(R.string.Q14025_8));
		
	}

	@Override
	protected void setUI() {   
		
		setUnforceGuide();   
		
		setGuideTip(1);
		
	} 
}
