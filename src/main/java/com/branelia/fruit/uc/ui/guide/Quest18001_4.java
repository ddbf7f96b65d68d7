/*
 * Takes the friend list window stored by Quest18001_3 and points the arrow at a copy of its first
 * row, wired to the shared selection listener.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest18001_4 extends BaseQuest {
	FriendListWindow friendListWindow;
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		friendListWindow = (FriendListWindow)BaseStep.curtPopupUI.get("friendListWindow");
		ListView listView = (ListView) friendListWindow.findViewById(R.id.listView);
		// getChildAt returns null while the list has no visible row; in that case no target,
		// listener or arrow is set up.
		if(listView.getChildAt(0) != null){
			selView = cpGameUI(listView.getChildAt(0));
			selView.setOnClickListener(sel_L);
			addArrow(selView, 7, 0, 0, getResString(R.string.Quest18001_4_arrow));
		}
	}

}
