/*
 * Non-forced step with guide tip 2. `setTip` clears the icon, reuses step 24016_1's title, and
 * sets the aim and this step's description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest24016_5 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon(null);

		setTitle(getResString(R.string.quest24016_1_title));
		setAim();
		setDesc(getResString(R.string.quest24016_5_desc));
	}

	@Override
	protected void setUI() {
		setUnforceGuide();

		setGuideTip(2);
	}
}
