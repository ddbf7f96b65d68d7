/*
 * Points an arrow at the store window's tool view. setUI keeps the window in a field, so onDestory
 * calls guide(2, 9212) on that same instance.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.StoreWindow;

public class Quest14002_4 extends BaseQuest {

	private StoreWindow storeWindow;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		storeWindow.guide(2, (short) 9212);
	}

	@Override
	protected void setUI() {
		storeWindow = getStoreWindow();
		selView = cpGameUI(storeWindow.findViewById(R.id.tool));
		addArrow(selView, 7, 0, 0, getResString(R.string.Q14002_4));
	}

}
