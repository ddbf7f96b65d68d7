/*
 * Shows the lingchong tip with the fourth 14032 description and outlines a copy of peopleMeetBt,
 * passing 0.55f to setDottedView.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14032_4 extends BaseQuest {
    
	
	@Override
	protected void onDestory() {
		// Pairs with the value passed to setDottedView in setUI, so that setting is reset before
		// later steps draw their own outlines.
		resetDottedScale();
	}
	
	@Override
	protected void setTip() {
		this.setIcon("lingchong", false);
		this.setTitle(getResString(R.string.Quest14032_title));
		this.setAim();
		this.setDesc(getResString(R.string.Quest14032_4_desc));
	}

	@Override
	protected void setUI() {
		
		this.setUnforceGuide();
		
		this.setGuideTip(1);
		
		View v = ctr.findViewById(R.id.peopleMeetBt);
	 
		selView = this.cpGameUI(v);
		  
		this.setDottedView(selView,0.55f);
		
	}

}
