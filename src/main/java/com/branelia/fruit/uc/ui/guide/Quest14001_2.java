/*
 * Points an arrow with the step text at a copy of the quest icon and listens on that copy. When
 * the step ends, it opens the quest list window for this quest's info and stores it under
 * questListWindow, where the next two steps look it up.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.ui.window.QuestListWindow;

public class Quest14001_2 extends BaseQuest {
	
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		QuestInfo info = Account.getQuestInfoById(id);
		QuestListWindow questListWindow = new QuestListWindow();
		questListWindow.openInQuest((byte) 1, info);		
		BaseStep.curtPopupUI.put("questListWindow", questListWindow);
	}

	@Override
	protected void setUI() {
		View v = ctr.getQuestUI().getView().findViewById(R.id.statIcon);
		selView = cpGameUI(v);
		addArrow(selView, 0, 0, 0, getResString(R.string.Q14001_2));
	}

}
