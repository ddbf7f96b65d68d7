/*
 * Frames the quest icon again, without closing popups first, and shows the tip panel in the middle
 * position with the 14002 title, aim and step text.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14002_11 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Q14002_title));
		setAim();
		setDesc(getResString(R.string.Q14002_11));
	}

	@Override
	protected void setUI() {
		View v = ctr.getQuestUI().getView().findViewById(R.id.statIcon);
		selView = cpGameUI(v);
		setDottedView(selView);
		setGuideTip(1);
	}

}
