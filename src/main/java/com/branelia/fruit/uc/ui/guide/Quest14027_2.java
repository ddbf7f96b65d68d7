/*
 * Hides the tip and arrows a copy of mainMenuBt. When the step ends, it toggles the controller's
 * popup menu; Quest14027_3 toggles it again at the end of its own step.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14027_2 extends BaseQuest{
 
 
	@Override
	protected View getListerView() {
		return selView;
	}
	

	@Override
	protected void onDestory() {  
		ctr.togglePopupMenu(); 
	}

	@Override
	protected void setTip() {    
		this.setTipGone();
	} 

	@Override
	protected void setUI() {     
		this.setUnforceGuide();
		 
		View v = ctr.findViewById(R.id.mainMenuBt); 

		selView = this.cpGameUI(v); 

		this.addArrow(selView, 2, 0, 0, this.getResString(R.string.Quest14027_2_arrow)); 
		     
	}

}
