/*
 * Opening step of a non-forced guide: closes popups and shows a guide tip with the panda pet icon,
 * title, aim and first description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14017_1 extends BaseQuest {

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setUnforceGuide();
		setGuideTip(1);
	}

	@Override
	protected void setTip() {
		setIcon("pet_xiongmao_d1", false);
		setTitle(getResString(R.string.Quest14017_title));
		setAim();
		setDesc(getResString(R.string.Quest14017_1_desc));
	}

	@Override
	protected void onDestory() {

	}
}
