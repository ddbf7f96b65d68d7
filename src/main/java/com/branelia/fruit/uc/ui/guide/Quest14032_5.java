/*
 * Hides the tip and arrows a copy of the same peopleMeetBt that Quest14032_4 outlined, this time
 * as the listener view. When the step ends, the controller opens the meet info list window.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;

public class Quest14032_5 extends BaseQuest {

	ViewGroup manorBuyTip;
	
	@Override
	protected View getListerView() {
		return selView;
	}
	
	@Override
	protected void onDestory() {
		ctr.openMeetInfoListWindow();
	}

	@Override
	protected void setTip() {
		this.setTipGone();
	}
	
	@Override
	protected void setUI() {
		 
		this.setUnforceGuide();
		
		View v = ctr.findViewById(R.id.peopleMeetBt);
		
		selView = this.cpGameUI(v);
		
        this.addArrow(selView, 3, 0, 0, this.getResString(R.string.Quest14032_5_arrow));
    }
}
