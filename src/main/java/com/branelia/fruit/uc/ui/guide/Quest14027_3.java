/*
 * Arrows a copy of chargeBt and leaves setTip empty. When the step ends, it toggles the popup menu
 * a second time, after the toggle in Quest14027_2.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14027_3 extends BaseQuest{
 
  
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
	} 

	@Override
	protected void setUI() {     
		this.setUnforceGuide();
		 
		View v = ctr.findViewById(R.id.chargeBt); 
		
		selView = this.cpGameUI(v); 

		this.addArrow(selView, 1, 0, 0, this.getResString(R.string.Quest14027_3_arrow)); 
		     
	}
}
