/*
 * Ends quest 14004 with an unforced guide tip showing its title and description, and clears the
 * shared curtPopupUI map when the step is destroyed.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14004_6 extends BaseQuest {

	@Override
	protected void onDestory() {
		// Drops the sale result that earlier steps left under "quset14004_4_rs".
		BaseStep.curtPopupUI.clear();		
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Quest14004_title));
		setAim();
		setDesc(getResString(R.string.Quest14004_6));	
	}
	@Override
	protected void setUI() {
		setUnforceGuide();
		setGuideTip(1);
	}
}
