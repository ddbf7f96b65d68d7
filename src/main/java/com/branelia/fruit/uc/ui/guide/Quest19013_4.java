/*
 * Arrows the wish button in the header of the stored WishListWindow. On finishing, it removes
 * "wishWindow", shows a SendWishWindow and stores it under "sendWish"; Quest19013_5 through
 * Quest19013_9 read that entry and Quest19013_10 removes it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.SendWishWindow;
import com.branelia.fruit.uc.ui.window.WishListWindow;

public class Quest19013_4 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.remove("wishWindow");
		SendWishWindow sendWish = new SendWishWindow();
		sendWish.show();
		BaseStep.curtPopupUI.put("sendWish", sendWish);
	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {
		WishListWindow wishWindow = (WishListWindow)BaseStep.curtPopupUI.get("wishWindow");
		selView = cpGameUI(wishWindow.getHeader().findViewById(R.id.wishBtn));
		addArrow(selView, 7, 0, 0, getResString(R.string.Q19013_4));
	}

}
