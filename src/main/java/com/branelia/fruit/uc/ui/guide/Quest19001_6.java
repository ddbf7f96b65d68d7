/*
 * Shows a fixed reward message alert and points the arrow at selView; onDestory does nothing.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19001_6 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setUI() {
		setMsgAlert("#chuchong##exp#+10<br/>消灭了害虫,农田恢复生机了!","");
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19001_6));
	}
}
