/*
 * Tip-only step: setTip calls setIcon(null) rather than naming an icon as sibling steps do, and
 * setUI only calls setGuideTip(1).
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19018_10 extends BaseQuest{
	@Override
	protected void onDestory() {

	}

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Quest19018_title));
		setAim();
		setDesc(getResString(R.string.Quest19018_10_desc));
	}
	
	@Override
	protected void setUI() {
		setGuideTip(1);
	}
}
