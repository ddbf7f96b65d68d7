/*
 * Shows the shared 14024 tip with the eighth description and draws a dotted outline around a copy
 * of the manor window's ok control.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.ManorDetailWindow;

public class Quest14024_8 extends BaseQuest{

	
	@Override
	protected void onDestory() { 
		
	}

	@Override
	protected void setTip() { 
		
		this.setIcon("nongfu_d1");
		this.setAim(); 
		this.setTitle(this.getResString(R.string.Q14024_title));
		this.setDesc(this.getResString(R.string.Q14024_8));
		
	}

	@Override
	protected void setUI() {   
		
		ManorDetailWindow manorDetail = (ManorDetailWindow)curtPopupUI.get("manorDetail");
		
		// The ok control is only outlined here; nothing in this step clicks it or closes the
		// window, so the manorDetail entry remains stored.
		selView = this.cpGameUI(manorDetail.findViewById(R.id.ok));
		
		this.setGuideTip(1); 

		this.setDottedView(selView); 
		  
	}
	
}
