/*
 * Frames the first row of the quest list window that the previous step stored under
 * questListWindow, with the tip at the bottom; that step must have ended first.
 */
package com.branelia.fruit.uc.ui.guide;

import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.QuestListWindow;

public class Quest14001_3 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Q14001_title));
		setAim();
		setDesc(getResString(R.string.Q14001_3));
	}

	@Override
	protected void setUI() {
		ListView listView = (ListView) ((QuestListWindow) BaseStep.curtPopupUI
				.get("questListWindow")).findViewById(R.id.listView);
		// getChildAt(0) is the first visible row, so the list must already be laid out.
		selView = cpGameUI(listView.getChildAt(0));
		setDottedView(selView);
		setGuideTip(2);
	}

}
