/*
 * Shows the shared 14024 tip with the fifth description and draws a dotted outline around a copy
 * of the planning control in the stored manor window.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.ManorDetailWindow;

public class Quest14024_5 extends BaseQuest{
		
	
	@Override
	protected void onDestory() {  
 
	}

	@Override
	protected void setTip() { 
		
		this.setIcon("nongfu_d1");
		this.setAim(); 
		this.setTitle(this.getResString(R.string.Q14024_title));
		this.setDesc(this.getResString(R.string.Q14024_5));  
		
	} 

	@Override
	protected void setUI() {  
		
		setUnforceGuide();
		
		// This entry must already hold the window Quest14024_4 put there; if it is absent, the
		// cast gives null and findViewById throws.
		ManorDetailWindow manorDetail = (ManorDetailWindow)curtPopupUI.get("manorDetail");
		
		selView = this.cpGameUI(manorDetail.findViewById(R.id.planning)); 
		
		this.setDottedView(selView);

		this.setGuideTip(0);
		 
	} 
 
 
}
