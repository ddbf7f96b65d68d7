/*
 * Arrows the "wishtree" layer child of the PreviewMain left by Quest19013_2, with the tip box
 * hidden. On finishing, it drops "preMain" and stores a guide-mode WishListWindow under
 * "wishWindow" for Quest19013_4.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PreviewMain;
import com.branelia.fruit.uc.ui.window.WishListWindow;

public class Quest19013_3 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.remove("preMain");
		WishListWindow wishWindow = new WishListWindow();
		wishWindow.guide();
		BaseStep.curtPopupUI.put("wishWindow", wishWindow );
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		PreviewMain preMain = (PreviewMain)BaseStep.curtPopupUI.get("preMain");
		selView = cpGameUI(preMain.getLayer1Child("wishtree"));
		addArrow(selView, 7, 0, 0, getResString(R.string.Q19013_3));
		
	}

}
