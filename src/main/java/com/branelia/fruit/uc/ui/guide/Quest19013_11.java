/*
 * Tells the player the wish is published. It marks the wish-list frame of the WishListWindow
 * stored by Quest19013_10 with a dotted outline and guide tip 2.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.WishListWindow;

public class Quest19013_11  extends BaseQuest {

	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setTitle(getResString(R.string.Q19013_title));
		setAim();
		setDesc("你的愿望已经发布了,等着好心的<br>朋友帮你实现愿望吧!");
	}

	@Override
	protected void setUI() {
		// If "wishWindow" is absent, the lookup returns null and getHeader throws a
		// NullPointerException.
		WishListWindow wishWindow = (WishListWindow)BaseStep.curtPopupUI.get("wishWindow");
		selView = cpGameUI(wishWindow.getHeader().findViewById(R.id.wish_list_frame));
		setDottedView(selView);
		
		setGuideTip(2);
	}
}
