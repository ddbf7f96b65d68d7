/*
 * Arrows a copy of the manor button so the player can pick a plot. setTip and onDestory are empty,
 * so no tip text is set and nothing opens on exit.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;

/*
 * 给新手选中地块
 */
public class Quest14022_4 extends BaseQuest {

	ViewGroup manorBuyTip ;
	
	@Override
	protected void setUI() {
	
		View v = ctr.findViewById(R.id.manorBt);
		selView = cpGameUI(v);
		addArrow(selView, 3, 0, 0,
				getResString(R.string.Quest14022_4_arrow));
		
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	
}
