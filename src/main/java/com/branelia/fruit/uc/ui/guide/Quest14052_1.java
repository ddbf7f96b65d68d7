/*
 * Tip-only guide step: it closes every open popup first, then shows the icon, aim, title and
 * description, with no marked view.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14052_1 extends BaseQuest {
	@Override
	protected void onDestory() {

	}
	
	@Override
	protected void setTip() {
		setIcon("pet_xiongmao_d1", false);
		setAim();
		setTitle(getResString(R.string.Q14052_title));
		setDesc(getResString(R.string.Q14052_1));
	}

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setUnforceGuide();
		setGuideTip(1);
	}

}
