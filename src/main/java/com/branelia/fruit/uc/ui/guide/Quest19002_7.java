/*
 * Text-only guide step that fills the tip with the 19001 title and this step's description, then
 * closes all popups when it ends.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19002_7 extends BaseQuest {

	@Override
	protected void onDestory() {
		ctr.closeAllPopup();
	}

	@Override
	protected void setTip() {
		setTitle(getResString(R.string.Quest19001_title));
		setAim();
		setDesc(getResString(R.string.Quest19002_7));
	}

	@Override
	protected void setUI() {
		setGuideTip(1);
	}

}
