/*
 * Highlights the main menu button: setUI passes mainMenuBt to cpGameUI and arrows the result.
 * onDestory calls togglePopupMenu on ctr.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19014_2 extends BaseQuest {
	@Override
	protected void onDestory() {
		ctr.togglePopupMenu();
	}

	@Override
	protected void setTip() {
		
	}

	@Override
	protected void setUI() {
		selView = ctr.findViewById(R.id.mainMenuBt);
		selView = cpGameUI(selView);
		addArrow(selView, 2, 0, 0,
				getResString(R.string.Q19014_2));
	}
	
	@Override
	protected View getListerView(){
		return selView;
	}
	
}
