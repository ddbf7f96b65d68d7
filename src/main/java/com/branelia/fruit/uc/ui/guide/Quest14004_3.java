/*
 * Points the player at the first cell of the store window's grid, which Quest14004_2 filled with
 * the chosen fruit bag. It uses arrow direction 6 and the unforced guide mode.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.GridView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.window.StoreWindow;

public class Quest14004_3 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		StoreWindow sw = (StoreWindow) Config.getGameUI("storeWindow");
		View v = sw.findViewById(R.id.gridView);
		GridView gv = (GridView) v;
		// getChildAt(0) returns null if the grid has not laid out any cells yet.
		View vg = gv.getChildAt(0);
		selView = cpGameUI(vg);
		addArrow(selView, 6, 0, 0,
				getResString(R.string.Quest14004_3));
	}

}
