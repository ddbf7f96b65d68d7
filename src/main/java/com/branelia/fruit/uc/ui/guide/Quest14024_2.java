/*
 * Arrows a copy of the farmSwitch control with the second 14024 hint. When the step ends, it hides
 * switchMenu by id and then asks the controller's switch menu to show its UI.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14024_2 extends BaseQuest{
	 
	
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {   
 
		ViewUtil.setGone(ctr.findViewById(R.id.switchMenu));   
		
		ctr.getSwitchMenu().showUI();
		
	}

	@Override
	protected void setTip() { 
		
		
	}

	@Override
	protected void setUI() { 
		
		setUnforceGuide(); 
		 
		// getListerView returns this same field, so the copy made here is the view the guide
		// listens on.
		selView = this.cpGameUI(ctr.findViewById(R.id.farmSwitch));    
		
		this.addArrow(selView, 4, 0, 0,getResString(R.string.Q14024_2));
		
	}


}
