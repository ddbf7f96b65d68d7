/*
 * Frames the tool view of the store window returned by getStoreWindow, with the tip panel at the
 * bottom and the 14002 texts.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14002_3 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Q14002_title));
		setAim();
		setDesc(getResString(R.string.Q14002_3));
	}

	@Override
	protected void setUI() {
		selView = cpGameUI(getStoreWindow().findViewById(R.id.tool));
		setDottedView(selView);
		setGuideTip(2);
	}

}
