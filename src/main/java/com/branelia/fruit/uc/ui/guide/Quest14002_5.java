/*
 * Points an arrow at the first cell of the store window's grid; getChildAt(0) needs the grid laid
 * out. Ending the step does nothing.
 */
package com.branelia.fruit.uc.ui.guide;

import android.widget.GridView;

import com.branelia.fruit.uc.R;

public class Quest14002_5 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setUI() {
		GridView gridView = (GridView) getStoreWindow().findViewById(R.id.gridView);
		selView = cpGameUI(gridView.getChildAt(0));
		addArrow(selView, 6, 0, 0, getResString(R.string.Q14002_5));
	}

}
