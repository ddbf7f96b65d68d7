/*
 * Arrows the wish-type chooser inside the SendWishWindow stored under "sendWish"; the tip and
 * finishing overrides are both empty.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.SendWishWindow;

public class Quest19013_5 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {

	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {
		SendWishWindow sendWish = (SendWishWindow)BaseStep.curtPopupUI.get("sendWish");
		selView = cpGameUI(sendWish.findViewById(R.id.choose_wish_type));
		addArrow(selView, 7, 0, 0, getResString(R.string.Q19013_5));
	}

}
