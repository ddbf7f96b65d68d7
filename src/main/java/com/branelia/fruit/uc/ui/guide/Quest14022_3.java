/*
 * Arrows a copy of the house switch button. On exit it closes popups, switches to the manor map,
 * and hides the switch menu that Quest14022_2 showed.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

/*
 * 进入农舍地图，函数中执行显示了农舍地图;
 */
public class Quest14022_3 extends BaseQuest {

	@Override
	protected void setUI() {
		View v = ctr.findViewById(R.id.switchHouseBt);
		selView = cpGameUI(v);
		addArrow(selView, 4, 0, 0, getResString(R.string.Quest14022_3_arrow));
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void onDestory() {
		ctr.closeAllPopup();
		ctr.switch2Manor();
		ctr.getSwitchMenu().hideUI();
	}

	@Override
	protected View getListerView() {
		return selView;
	}
}
