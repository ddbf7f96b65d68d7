/*
 * Guide step that points an arrow at the farm switch. On leaving it shows the switch menu, which
 * Quest16001_3 hides again after switching to the manor.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest16001_2 extends BaseQuest {
	
	@Override
	protected void onDestory() {
		ctr.getSwitchMenu().showUI();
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
		selView = cpGameUI(ctr.findViewById(R.id.farmSwitch));
		addArrow(selView, 4, 0, 0, getResString(R.string.Quest16001_2));
	}
	
}
