/*
 * Highlights the first cell of the store window's grid with a dotted outline and shows guide tip 2
 * under the quest's title and description. getChildAt(0) yields null if the grid has no visible
 * cells yet.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.GridView;

import com.branelia.fruit.uc.R;

public class Quest14002_9 extends BaseQuest {

	@Override
	protected void onDestory() {

	}

	@Override
	protected void setTip() {
		this.setIcon(null);
		this.setTitle(getResString(R.string.Q14002_title));
		this.setAim();
		this.setDesc(getResString(R.string.Q14002_9));
	}

	@Override
	protected void setUI() {
		View v = getStoreWindow().findViewById(R.id.gridView);
		GridView gv = (GridView) v;
		View vg = gv.getChildAt(0);
		selView = cpGameUI(vg);
		setDottedView(selView);
		setGuideTip(2);
	}

}
