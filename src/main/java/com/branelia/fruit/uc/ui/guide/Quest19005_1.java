/*
 * Opening text step of quest 19005 in non-forced mode that clears the icon, sets the title and
 * description, and shows guide tip 1.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19005_1 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Quest19005_title));
		setAim();
		setDesc(getResString(R.string.Quest19005_1));
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		setGuideTip(1);
	}

}
