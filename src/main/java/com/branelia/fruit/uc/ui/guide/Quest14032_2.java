/*
 * Hides the tip and arrows a copy of farmSwitch. When the step ends, it only asks the switch menu
 * to show its UI, without hiding switchMenu by id as Quest14024_2 does.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14032_2 extends BaseQuest{
	 
	
	@Override
	protected View getListerView() {
		return selView;
	}
	
	@Override
	protected void onDestory() {   
		ctr.getSwitchMenu().showUI(); 
	}

	@Override
	protected void setTip() {   
		this.setTipGone();
	} 

	@Override
	protected void setUI() {     
		this.setUnforceGuide();
		 
		View v = ctr.findViewById(R.id.farmSwitch); 

		selView = this.cpGameUI(v); 

		this.addArrow(selView, 4, 0, 0, this.getResString(R.string.Quest14032_2_arrow)); 
		     
	}

}
