/*
 * Starts the next quest: it closes all popups, shows guide tip 1 and draws a dotted outline around
 * a copy of the quest panel's stat icon.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest14004_1 extends BaseQuest {

	@Override
	protected void onDestory() {

	}

	@Override
	protected void setTip() {
		this.setIcon(null);
		this.setTitle(getResString(R.string.Quest14004_title));
		this.setAim();
		this.setDesc(getResString(R.string.Quest14004_1));
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		ctr.closeAllPopup();
		setGuideTip(1);
		View v = ctr.getQuestUI().getView().findViewById(R.id.statIcon);
		selView = cpGameUI(v);
		setDottedView(selView);
	}

}
