/*
 * Non-forced step that arrows a copy of the shop button. On exit it opens a ShopWindow with
 * argument 3 and stores it under "shopWindow", the key Quest14017_4 reads to find its tab4 view.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.ShopWindow;

public class Quest14017_3 extends BaseQuest {

	@Override
	protected void setUI() {
		setUnforceGuide();
		View v = ctr.findViewById(R.id.shopBt);
		selView = cpGameUI(v);
		addArrow(selView, 1, 0, 0,
				getResString(R.string.Quest14017_3_arrow));
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		ShopWindow shopWindow = new ShopWindow();
		shopWindow.open(3);
		BaseStep.curtPopupUI.put("shopWindow", shopWindow);
	}
}
