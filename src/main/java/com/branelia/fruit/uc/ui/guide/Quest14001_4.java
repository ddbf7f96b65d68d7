/*
 * Points an arrow at the first quest list row and listens on the copy. When the step ends, it
 * drops the questListWindow entry and opens the detail window for this quest with its finish
 * button visible. It stores that window under questDetailWindow for steps 5 to 7.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.ui.window.QuestDetailWindow;
import com.branelia.fruit.uc.ui.window.QuestListWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14001_4 extends BaseQuest {
	
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		// No later step of this guide reads the list entry, so it is removed here.
		curtPopupUI.remove("questListWindow");
		QuestInfo info = Account.getQuestInfoById(id);
		QuestDetailWindow questDetailWindow = new QuestDetailWindow(info, null);
		questDetailWindow.open();
		// Step 7 points its arrow at this button, so it must be visible.
		ViewUtil.setVisible(questDetailWindow.findViewById(R.id.finishBt));
		BaseStep.curtPopupUI.put("questDetailWindow",
				questDetailWindow);
	}

	@Override
	protected void setUI() {
		ListView listView = (ListView) ((QuestListWindow) BaseStep.curtPopupUI
				.get("questListWindow")).findViewById(R.id.listView);
		selView = cpGameUI(listView.getChildAt(0));
		addArrow(selView, 7, 0, 0, getResString(R.string.Q14001_4));
	}

}
