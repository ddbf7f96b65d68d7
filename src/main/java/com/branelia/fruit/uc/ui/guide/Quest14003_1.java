/*
 * Opens the next quest's instructions: it closes every open popup and shows guide tip 1 in the
 * unforced mode, with no highlighted view.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14003_1 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		this.setIcon(null);
		this.setTitle(getResString(R.string.quest14003_title));
		this.setAim();
		this.setDesc(getResString(R.string.quest14003_1_desc));
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		ctr.closeAllPopup();
		setGuideTip(1);
	}

}
