/*
 * Points the player at the seed control in the store window. When the step ends, it calls the
 * store window's guide with 11901, the same value Quest14003_5 passes to its seed list window.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14002_8 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		getStoreWindow().guide(1, (short) 11901);
	}

	@Override
	protected void setUI() {
		View v = getStoreWindow().findViewById(R.id.seed);
		selView = cpGameUI(v);
		addArrow(selView, 7, 0, 0,
				getResString(R.string.Q14002_8));
	}

}
