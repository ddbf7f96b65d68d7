/*
 * Opens quest 14005 with an unforced type 1 guide tip carrying the quest title, aim and first
 * description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14005_0 extends BaseQuest {
	@Override
	protected void onDestory() {
	
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Quest14005_title));
		setAim();	
		setDesc(getResString(R.string.Quest14005_1));
	}
	@Override
	protected void setUI() {
		setUnforceGuide();
		setGuideTip(1);
	}
}
