/*
 * Opening step of the account guide: closes popups and shows a non-forced tip with no icon, the
 * Q14019 title and the first description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14019_1 extends BaseQuest {

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setUnforceGuide();
		setGuideTip(1);
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setAim();
		setTitle(getResString(R.string.Q14019_title));
		setDesc(getResString(R.string.Q14019_1));
	}

	@Override
	protected void onDestory() {
		
	}
}
