/*
 * Arrows a copy of the farm switch button. On exit it shows the switch menu before Quest14022_3
 * points at the house switch button.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

/*
 * 给新手选中农舍
 */
public class Quest14022_2 extends BaseQuest {

	@Override
	protected void setUI() {
		View v = ctr.findViewById(R.id.farmSwitch);
		selView = cpGameUI(v);
		addArrow(selView,5,0, 0,  getResString(R.string.Quest14022_2_arrow));
	}
	
	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void onDestory() {
		ctr.getSwitchMenu().showUI();
	}

	@Override
	protected View getListerView() {
		return selView;
	}
}
