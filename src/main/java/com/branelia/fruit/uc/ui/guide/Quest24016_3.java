/*
 * Reads the stored `QuestListWindow` and points an arrow at its `daily` view. On destroy it looks
 * up this step's `QuestInfo` through `Account` and adds it to the window as guide data of type 2.
 * It also stores the info as "questInfo" for Quest24016_4.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.ui.window.QuestListWindow;

public class Quest24016_3 extends BaseQuest {

	/**
	 * Kept from `setUI` so that `onDestory` can add guide data to the same window.
	 */
	private QuestListWindow questListWindow;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		// `id` is the inherited step id, used as the quest key.
		QuestInfo data = Account.getQuestInfoById(id);
		questListWindow.addGuideData((byte) 2, data);
		BaseStep.curtPopupUI.put("questInfo", data);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();

		questListWindow = (QuestListWindow) BaseStep.curtPopupUI
				.get("questListWindow");
		View v = questListWindow.findViewById(R.id.daily);
		selView = cpGameUI(v);
		addArrow(selView, 7, 0, 0,
				getResString(R.string.quest24016_3_arrow_msg));
	}
}
