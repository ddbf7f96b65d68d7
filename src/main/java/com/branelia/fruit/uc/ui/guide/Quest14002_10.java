/*
 * Points an arrow at the back button and listens on its copy. When the step ends, it closes all
 * popups and sets the quest icon background to quest_tpis_ok.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14002_10 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		ctr.closeAllPopup();
		ctr.findViewById(R.id.statIcon).setBackgroundResource(R.drawable.quest_tpis_ok);
	}

	@Override
	protected void setUI() {
		selView = cpGameUI(ctr.findViewById(R.id.backBt));
		addArrow(selView, 0, 0, 0, getResString(R.string.Q14002_10));
	}

}
