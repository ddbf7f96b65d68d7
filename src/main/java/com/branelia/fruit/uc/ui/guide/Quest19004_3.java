/*
 * Guide step that highlights the first cell of the store window's grid view and points an arrow at
 * it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.GridView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.window.StoreWindow;

public class Quest19004_3 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		GridView gv = (GridView) ((StoreWindow) Config.getGameUI("storeWindow"))
				.findViewById(R.id.gridView);
		// getChildAt(0) is the first visible cell, so the grid must already have at least one
		// child; otherwise cpGameUI receives null.
		selView = cpGameUI(gv.getChildAt(0));
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19004_3));
	}
}
