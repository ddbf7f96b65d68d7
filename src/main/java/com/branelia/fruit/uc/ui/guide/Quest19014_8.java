/*
 * Highlights and arrows the realizeWish view of the WishDetailListWindow stored under
 * "detailList". Because onDestory and setTip are empty, this step leaves curtPopupUI unchanged.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.WishDetailListWindow;

public class Quest19014_8 extends BaseQuest{
	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		WishDetailListWindow detailList = (WishDetailListWindow) curtPopupUI
				.get("detailList");
		View v = detailList.findViewById(R.id.realizeWish);
		
		selView = cpGameUI(v);
		addArrow(selView, 0, 0, 0,
				getResString(R.string.Q19014_8));
	}

	@Override
	protected View getListerView(){
		return selView;
	}
}
