/*
 * Shows the shared 14024 tip with the seventh description and outlines a copy of the msg control
 * in the stored manor window. It adds no arrow and does nothing when the step ends.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.ManorDetailWindow;

public class Quest14024_7 extends BaseQuest{
	 
	
	@Override
	protected void onDestory() { 
		
	}

	@Override
	protected void setTip() { 

		this.setIcon("nongfu_d1");
		this.setAim(); 
		this.setTitle(this.getResString(R.string.Q14024_title));
		this.setDesc(this.getResString(R.string.Q14024_7));  
	}

	@Override
	protected void setUI() {   
		
		// This is the same manorDetail entry Quest14024_4 stored; it stays in curtPopupUI until
		// Quest14025_8 clears the whole map in its onDestory.
		ManorDetailWindow manorDetail = (ManorDetailWindow)curtPopupUI.get("manorDetail");
		
		selView = this.cpGameUI(manorDetail.findViewById(R.id.msg));     

		this.setGuideTip(1);
		
		this.setDottedView(selView);
		
	}  

}
