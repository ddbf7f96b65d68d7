/*
 * Points an arrow at a copy of the first cell in the shop window's tabContent grid.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.GridView;

import com.branelia.fruit.uc.R;

public class Quest14005_4 extends BaseQuest {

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
		setUnforceGuide();
		GridView gridView = (GridView) getShopWindow().findViewById(
				R.id.tabContent);
		// getChildAt returns the first child view currently attached, which is the first visible
		// cell and not necessarily adapter position 0.
		View v = gridView.getChildAt(0);
		selView = cpGameUI(v);		
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest14005_4));
	}
}
