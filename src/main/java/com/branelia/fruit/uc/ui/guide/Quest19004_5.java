/*
 * Guide step that shows a fixed success message alert and puts an arrow with this step's text on
 * selView.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19004_5 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setUI() {
		setMsgAlert("使用道具(闷倒驴)成功", "");
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19004_5));
	}

}
