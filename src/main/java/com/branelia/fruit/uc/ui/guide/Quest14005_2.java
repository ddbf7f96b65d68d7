/*
 * Marks a copy of the shop button with a dotted outline and shows a type 2 guide tip with the
 * quest title, aim and description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14005_2 extends BaseQuest {

	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setDesc(getResString(R.string.Quest14005_3));
		setAim();
		setTitle(getResString(R.string.Quest14005_title));	
	}
	@Override
	protected void setUI() {
		setUnforceGuide();
		selView = cpGameUI(ctr.findViewById(R.id.shopBt));
		setDottedView(selView); 
		setGuideTip(2);
	}
}
