/*
 * Guide step that highlights the main menu button with an arrow. When the step ends, onDestory
 * toggles the popup menu.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19024_2 extends BaseQuest{
	@Override
	protected View getListerView() {
		return selView;
	}
	
	protected void onDestory(){
		ctr.togglePopupMenu();
	}
	
	protected void setTip() {
		
	}
	
	@Override
	protected void setUI(){
		selView = ctr.findViewById(R.id.mainMenuBt);
		selView = cpGameUI(selView);
		addArrow(selView, 2, 0, 0, getResString(R.string.quest19024_2_arrow_msg));
	}
}
