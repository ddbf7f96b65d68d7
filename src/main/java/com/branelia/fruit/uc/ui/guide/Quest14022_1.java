/*
 * Introduces the farmhouse-building guide with a tip showing the farmer icon, title, aim and first
 * description. The tip view itself is returned by getListerView as the view to listen on.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

/*
 * 建造农舍的指引:介绍
 */
public class Quest14022_1 extends BaseQuest {

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setGuideTip(1);
	}

	@Override
	protected void setTip() {
		setIcon("nongfu_d1");
		setTitle(getResString(R.string.Quest14022_title));
		setAim();
		setDesc(getResString(R.string.Quest14022_1_desc));
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected View getListerView() {
		return guideTip;
	}
}
