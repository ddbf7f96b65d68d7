/*
 * Points an arrow at the store button and listens on its copy; ending the step calls guide(0, 0)
 * on the store window from getStoreWindow.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14002_2 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		getStoreWindow().guide(0, (short) 0);
	}

	@Override
	protected void setUI() {
		View v = ctr.findViewById(R.id.storeBt);
		selView = cpGameUI(v);
		addArrow(selView, 3, 0, 0, getResString(R.string.Q14002_2));
	}

}
