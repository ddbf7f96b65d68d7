/*
 * Unforced step that highlights the "wishtree" child of the PreviewMain stored under "preMain".
 * When onDestory runs, it removes that entry and stores a guided WishListWindow under
 * "wishWindow", which Quest19015_4 reads to find its tab views.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PreviewMain;
import com.branelia.fruit.uc.ui.window.WishListWindow;

public class Quest19015_3 extends BaseQuest {
	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.remove("preMain");
		WishListWindow wishWindow = new WishListWindow();
		wishWindow.guide();
		curtPopupUI.put("wishWindow", wishWindow);
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		PreviewMain preMain = (PreviewMain) curtPopupUI.get("preMain");
		View v = preMain.getLayer1Child("wishtree");
		selView = cpGameUI(v);
		addArrow(selView, 7, 0, 0,
				getResString(R.string.Q19015_3));
	}
	

	@Override
	protected View getListerView(){
		return selView;
	}
}
