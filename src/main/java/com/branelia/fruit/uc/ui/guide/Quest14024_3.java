/*
 * Arrows a copy of switchHouseBt with the third 14024 hint. When the step ends, it hides the
 * switch menu that Quest14024_2 showed and calls switch2Manor on the controller.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14024_3 extends BaseQuest{
	 

	@Override
	protected View getListerView() {
		return selView;
	}
	 
	@Override
	protected void onDestory() { 
		
		ctr.getSwitchMenu().hideUI();
		
		ctr.switch2Manor();
		
	}

	@Override
	protected void setTip() {  
		
	}

	@Override
	protected void setUI() { 
		
		setUnforceGuide();
		
		selView = this.cpGameUI(ctr.findViewById(R.id.switchHouseBt)); 
		
		this.addArrow(selView, 4, 0, 0, this.getResString((R.string.Q14024_3)));
		
			
	}  

  
}
