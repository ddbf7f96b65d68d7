/*
 * Non-forced guide step that highlights the first visible cell of the store window's grid view and
 * points an arrow at it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.widget.GridView;

import com.branelia.fruit.uc.R;

public class Quest19005_4 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		GridView gridView = (GridView) getStoreWindow().findViewById(
				R.id.gridView);
		selView = cpGameUI(gridView.getChildAt(0));
		addArrow(selView, 6, 0, 0, getResString(R.string.Quest19005_4));
	}

}
