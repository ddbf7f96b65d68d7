/*
 * Text-only guide step: setTip fills the tip panel with the quest 14010 title and description, and
 * setUI shows tip 1 unforced.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14010_8 extends BaseQuest {

	@Override
	protected void onDestory() {
		
	}
	
	@Override
	protected void setTip() {
		setIcon(null);
		setAim();
		setTitle(getResString(R.string.Quest14010_title));
		setDesc(getResString(R.string.Quest14010_8));
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		setGuideTip(1);
	}
}
