/*
 * Highlights the first row of the guided friend list stored under "friendListWindow". When
 * onDestory runs, it appends the friend_bt_line button row into that same first row. Both methods
 * re-read the window from curtPopupUI, so the entry must still be present when each one runs.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest19014_4 extends BaseQuest {


	private FriendListWindow friendList;

	@Override
	protected void onDestory() {
		
		friendList = (FriendListWindow) curtPopupUI
				.get("friendListWindow");
		ListView listView = (ListView) friendList
				.findViewById(R.id.listView);
		View buttonGroup = ctr.inflate(R.layout.friend_bt_line);
		// 检测展开的第一行
		if (listView.getChildAt(0) == null
				|| listView.getAdapter().getItem(0) == null) {
			// Reached when the list has no first child yet or adapter item 0 is null. The
			// null-child test short-circuits before the adapter is touched, and the buttonGroup
			// inflated above is dropped.
			return;
		}
		// The row view is cast to ViewGroup, so the row layout must be a container for addView to
		// work.
		ViewGroup group = (ViewGroup) listView.getChildAt(0);
		group.addView(buttonGroup);
	}
	
	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		friendList = (FriendListWindow) curtPopupUI
				.get("friendListWindow");
		ListView listView = (ListView) friendList
				.findViewById(R.id.listView);
		View v =  listView.getChildAt(0);
		selView = cpGameUI(v);
		addArrow(selView, 7, 0, 0,
				getResString(R.string.Q19014_4));
	}

	
	@Override
	protected View getListerView(){
		return selView;
	}
}
