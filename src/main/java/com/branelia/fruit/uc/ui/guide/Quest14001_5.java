/*
 * Frames the description area of the stored detail window, painting its background cream before
 * copying it, and shows the tip at the bottom with the 14001 texts.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.QuestDetailWindow;

public class Quest14001_5 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Q14001_title));
		setAim();
		setDesc(getResString(R.string.Q14001_5));
	}

	@Override
	protected void setUI() {
		selView = ((QuestDetailWindow) BaseStep.curtPopupUI
				.get("questDetailWindow"))
				.findViewById(R.id.quest_desc);
		// The colour is set before cpGameUI because the copy is taken afterwards.
		setViewBG(selView, 0xfff7f1e0);
		selView = cpGameUI(selView);
		setDottedView(selView);
		setGuideTip(2);
	}

}
