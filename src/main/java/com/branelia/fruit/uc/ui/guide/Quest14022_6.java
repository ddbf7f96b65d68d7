/*
 * Highlights the house placement message with a dotted copy next to a farmer tip. On exit it tells
 * the HousePutWindow stored under "housePutWindow" to run noPlaceTip, so that entry must exist.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.HousePutWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

/*
 * 农舍放置提示
 */
public class Quest14022_6 extends BaseQuest {

	@Override
	protected void setUI() {
		setGuideTip(1);
		View v = ctr.findViewById(R.id.housePutMsg);
		// If the message view is missing or gone there is nothing to highlight, so the step quits
		// at once.
		if (v != null && !ViewUtil.isGone(v)) {
			selView = cpGameUI(v);
			setDottedView(selView);
		} else {
			quit();
		}
	}

	@Override
	protected void setTip() {
		setIcon("nongfu_d1");
		setTitle(getResString(R.string.Quest14022_title));
		setAim();
		setDesc(getResString(R.string.Quest14022_6_desc));
	}

	@Override
	protected void onDestory() {
		HousePutWindow housePutWindow = (HousePutWindow)BaseStep.curtPopupUI.get("housePutWindow");
		housePutWindow.noPlaceTip();
	}

	@Override
	protected View getListerView() {
		return guideTip;
	}
}
