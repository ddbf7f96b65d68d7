/*
 * Shows a message alert with a fixed repair-success title and a 200-coin reward line, then points
 * an arrow at selView, which is also the listened view.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19010_10 extends BaseQuest {

	@Override
	protected void setUI() {
		setMsgAlert("修理成功", "获得物品:<br>#money#金币 + 200");
		addArrow(selView, 7, 0, 0, getResString(R.string.Q19010_10));
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {

	}
}
