/*
 * First step of the 14001 guide: it closes every popup, frames the quest icon from the quest UI
 * with a dotted line, and shows the tip panel at the bottom position.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14001_1 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Q14001_title));
		setAim();
		setDesc(getResString(R.string.Q14001_1));
	}

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		View v = ctr.getQuestUI().getView().findViewById(R.id.statIcon);
		selView = cpGameUI(v);
		setDottedView(selView);
		setGuideTip(2);
	}

}
