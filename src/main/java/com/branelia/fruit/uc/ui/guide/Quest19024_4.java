/*
 * Guide step that highlights the first row of the stored friend list window, swaps that row's
 * icon, and points an arrow at it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest19024_4 extends BaseQuest{

	private FriendListWindow friendList;
	
	@Override
	protected View getListerView() {
		return selView;
	}
	
	protected void onDestory(){
		
	}

	protected void setTip() {

	}

	@Override
	protected void setUI() {
		// The window is read without being removed, so Quest19024_5 can still take it. The list
		// needs a laid-out first row, or getChildAt(0) is null.
		friendList = (FriendListWindow)curtPopupUI.get("friendListWindow");
		ListView lv = (ListView) friendList.findViewById(R.id.listView);
		lv.getChildAt(0).findViewById(R.id.userIcon).setBackgroundResource(R.drawable.heihuzi);
		selView = cpGameUI(lv.getChildAt(0));
		addArrow(selView, 7, 0, 0, getResString(R.string.quest19024_4_arrow_msg));
	}
}
