/*
 * Seeding guide step that takes the seed list left under "seedListWindow", drops that entry, and
 * arrows a copy of the list's first row.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.SeedListWindow;

/*
 * 播种
 */
public class Quest14012_7 extends BaseQuest {

	@Override
	protected void playSound() {
	}

	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		ListView lv = (ListView) (((SeedListWindow) BaseStep.curtPopupUI
				.get("seedListWindow")).findViewById(R.id.listView));
		BaseStep.curtPopupUI.remove("seedListWindow");
		// ListView.getChildAt(0) returns the first visible row, so the list must already have rows
		// laid out, or it returns null.
		selView = cpGameUI(lv.getChildAt(0));
		addArrow(selView, 7, 0, 0,
				getResString(R.string.quest14012_7_arrow_msg));
	}
}
