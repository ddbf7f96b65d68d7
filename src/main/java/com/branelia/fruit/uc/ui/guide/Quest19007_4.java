/*
 * Points the arrow at a copy of the first row of the friend list window that step 3 stored in
 * curtPopupUI.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest19007_4 extends BaseQuest {

	FriendListWindow friendListWindow;

	@Override
	protected void setUI() {
		// If step 3 did not store the window, this is null and the findViewById call on it throws.
		friendListWindow = (FriendListWindow) BaseStep.curtPopupUI
				.get("friendListWindow");
		ListView listView = (ListView) friendListWindow
				.findViewById(R.id.listView);

		// If there is no first row view, or the adapter has no first item, setUI returns without
		// setting selView or adding an arrow.
		if (listView.getChildAt(0) == null
				|| listView.getAdapter().getItem(0) == null) {
			return;
		}
		selView = cpGameUI(listView.getChildAt(0));
		selView.setOnClickListener(sel_L);
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19007_4_arrow));
	}


	@Override
	protected void setTip() {

	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}
}
