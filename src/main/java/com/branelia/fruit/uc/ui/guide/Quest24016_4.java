/*
 * Consumes the stored quest list window and points an arrow at its first row. On destroy it
 * consumes the stored `QuestInfo`, opens a `QuestDetailWindow` for it, and stores that window as
 * "questDetailWindow".
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.ui.window.QuestDetailWindow;
import com.branelia.fruit.uc.ui.window.QuestListWindow;

public class Quest24016_4 extends BaseQuest {

	private QuestListWindow questListWindow;

	@Override
	protected View getListerView() {
		return this.selView;
	}

	@Override
	protected void onDestory() {
		QuestInfo qi = (QuestInfo) BaseStep.curtPopupUI.get("questInfo");
		// The key is removed once read, so a later step cannot find the same info.
		BaseStep.curtPopupUI.remove("questInfo");
		QuestDetailWindow qdw = new QuestDetailWindow(qi, null);
		qdw.open();
		BaseStep.curtPopupUI.put("questDetailWindow", qdw);
	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {
		setUnforceGuide();

		questListWindow = (QuestListWindow) BaseStep.curtPopupUI
				.get("questListWindow");
		// The list window is removed after lookup, which leaves this step as its last reader.
		BaseStep.curtPopupUI.remove("questListWindow");
		ListView listView = (ListView) questListWindow
				.findViewById(R.id.listView);

		// `getChildAt(0)` is the first laid-out row, so the list must already be populated.
		selView = cpGameUI(listView.getChildAt(0));
		addArrow(selView, 7, 0, 0,
				getResString(R.string.quest24016_4_arrow_msg));
	}

}
