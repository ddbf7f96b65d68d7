/*
 * Shows a "wish made" alert. On finishing, it drops the "sendWish" entry and stores a guide-mode
 * WishListWindow under "wishWindow" for Quest19013_11 to read.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.ui.window.WishListWindow;

public class Quest19013_10 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;	
	}

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.remove("sendWish");
		WishListWindow wishWindow = new WishListWindow();
		wishWindow.guide();
		BaseStep.curtPopupUI.put("wishWindow", wishWindow );
	}

	@Override
	protected void setUI() {
		setMsgAlert("许愿成功", "");
	}

}
