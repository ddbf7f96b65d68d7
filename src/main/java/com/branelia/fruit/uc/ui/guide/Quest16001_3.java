/*
 * Guide step that points an arrow at the switch-house button. On leaving it switches to the manor
 * and then hides the switch menu that Quest16001_2 showed.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest16001_3 extends BaseQuest {
	
	@Override
	protected void onDestory() {
		ctr.switch2Manor();
		ctr.getSwitchMenu().hideUI();
	}
	

	@Override
	protected void setTip() {}
	
	@Override
	protected View getListerView(){
		return selView;
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		selView = cpGameUI(ctr.findViewById(R.id.switchHouseBt));
		addArrow(selView, 4, 0, 0, getResString(R.string.Quest16001_3));
	}
	
}
