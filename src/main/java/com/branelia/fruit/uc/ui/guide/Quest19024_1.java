/*
 * Guide step that calls ctr.closeAllPopup(), shows the guide tip with argument 1, and fills the
 * tip with the lingchong icon, title, aim and description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19024_1 extends BaseQuest{

	@Override
	protected void onDestory(){
		
	}
	
	protected void setTip() {
		setIcon("lingchong", false);
		setTitle(getResString(R.string.quest19024_1_title));
		setAim();
		setDesc(getResString(R.string.quest19024_1_desc));
	}
	
	@Override
	protected void setUI(){
		ctr.closeAllPopup();
		setGuideTip(1);
	}
}
