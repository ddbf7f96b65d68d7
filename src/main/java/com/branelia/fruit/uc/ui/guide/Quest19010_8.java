/*
 * Shows a message alert announcing a successful cleaning with a 200-experience reward, then adds
 * this step's arrow; finishing does nothing.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19010_8 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setUI() {
		setMsgAlert("打扫成功", "获得物品:<br>#exp#经验 + 200");
		addArrow(selView, 7, 0, 0, getResString(R.string.Q19010_8));
	}

}
