/*
 * Arrows a copy of switchPeopleBt. When the step ends, it closes all popups, calls switch2People
 * on the controller and hides the switch menu that Quest14032_2 showed.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14032_3 extends BaseQuest{
	 
	
	@Override
	protected View getListerView() {
		return selView;
	}
	
	@Override
	protected void onDestory() {   
		ctr.closeAllPopup();
		ctr.switch2People();
		ctr.getSwitchMenu().hideUI();
	}

	@Override
	protected void setTip() {    
	} 

	@Override
	protected void setUI() {     
		this.setUnforceGuide();
		 
		View v = ctr.findViewById(R.id.switchPeopleBt); 

		selView = this.cpGameUI(v); 

		 this.addArrow(selView, 4, 0, 0, this.getResString(R.string.Quest14032_3_arrow)); 
		     
	}
}
