/*
 * Non-forced step that looks up the ShopWindow stored under "shopWindow" and arrows a copy of its
 * tab4 view. The previous step must have stored that window first, and the entry is not removed
 * here.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.ShopWindow;

public class Quest14017_4 extends BaseQuest {

	@Override
	protected void setUI() {
		setUnforceGuide();
		View view = ((ShopWindow) BaseStep.curtPopupUI.get("shopWindow"))
				.findViewById(R.id.tab4);
		selView = cpGameUI(view);
		addArrow(selView, 0, 0, 0,
				getResString(R.string.Quest14017_4_arrow));
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		
	}
}
