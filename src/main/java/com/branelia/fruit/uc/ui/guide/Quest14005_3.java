/*
 * Points an arrow at a copy of the shop button. When the step ends, it fetches the shop window
 * from Config and calls guide with 0 and 11010; the next steps read the first cell of that
 * window's grid.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.window.ShopWindow;

public class Quest14005_3 extends BaseQuest {
	
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		ShopWindow sw = (ShopWindow) Config.getGameUI("shopWindow");
		sw.guide(0, (short) 11010);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		View v = ctr.findViewById(R.id.shopBt);
		selView = cpGameUI(v);	
		addArrow(selView, 1, 0, 0, getResString(R.string.Quest14005_4));
	}
}
