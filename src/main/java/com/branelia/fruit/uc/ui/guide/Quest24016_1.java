/*
 * Starts quest 24016 as a non-forced guide: closes popups, sets guide tip 1, the title and the
 * aim. `setTip` clears the icon and sets the description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest24016_1 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setDesc(getResString(R.string.quest24016_1_desc));
	}

	@Override
	protected void setUI() {
		setUnforceGuide();

		ctr.closeAllPopup();
		setGuideTip(1);
		setTitle(getResString(R.string.quest24016_1_title));
		setAim();
	}
}
