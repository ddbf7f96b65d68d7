/*
 * Guide step that shows the guide tip, reusing the quest19024_1 title with its own description,
 * and does not call closeAllPopup as Quest19024_1 does.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19024_11 extends BaseQuest{

	@Override
	protected void onDestory(){
		
	}
	
	protected void setTip() {
		setIcon("lingchong", false);
		setTitle(getResString(R.string.quest19024_1_title));
		setAim();
		setDesc(getResString(R.string.quest19024_11_desc));
	}
	
	@Override
	protected void setUI(){
		setGuideTip(1);
	}
}
