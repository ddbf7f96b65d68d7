/*
 * Non-forced step that points an arrow at the quest UI's `statIcon`. On destroy it creates a
 * `QuestListWindow`, adds guide data of type 1 with no quest info, and stores the window as
 * "questListWindow" for the following steps.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.QuestListWindow;

public class Quest24016_2 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		QuestListWindow questListWindow = new QuestListWindow();
		// Guide type 1 is given no `QuestInfo`; step 24016_3 later adds type 2 with data.
		questListWindow.addGuideData((byte) 1, null);
		BaseStep.curtPopupUI
				.put("questListWindow", questListWindow);
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		setUnforceGuide();

		View v = ctr.getQuestUI().getView().findViewById(R.id.statIcon);
		selView = cpGameUI(v);
		addArrow(selView, 7, 0, 0,
				getResString(R.string.quest24016_2_arrow_msg));
	}
}
