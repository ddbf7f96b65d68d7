/*
 * Closing tip of the non-forced guide, with the same panda icon and title as the first step, the
 * fifth description, and no arrow.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14017_5 extends BaseQuest {

	@Override
	protected void setUI() {
		setUnforceGuide();
		setGuideTip(1);
	}

	@Override
	protected void setTip() {
		setIcon("pet_xiongmao_d1", false);
		setTitle(getResString(R.string.Quest14017_title));
		setAim();
		setDesc(getResString(R.string.Quest14017_5_desc));
	}

	@Override
	protected void onDestory() {
		
	}

}
