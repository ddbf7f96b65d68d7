/*
 * Highlights the info view inside the friend list's first row and makes it clickable through
 * sel_L. When onDestory runs, it swaps popups in curtPopupUI: it stores an OtherInfoMain, guided
 * with the placeholder user and wish, under "otherInfo", and removes the "friendListWindow" entry
 * used by the previous steps.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.ui.window.OtherInfoMain;

public class Quest19014_5 extends BaseQuest {

	@Override
	protected void onDestory() {
		OtherInfoMain otherInfo = new OtherInfoMain();
		otherInfo.guide(fakeJenny(), fakeWish());
		curtPopupUI.put("otherInfo", otherInfo);
		BaseStep.curtPopupUI.remove("friendListWindow");
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		FriendListWindow friendList = (FriendListWindow) curtPopupUI
				.get("friendListWindow");
		ListView listView = (ListView) friendList
				.findViewById(R.id.listView);
		View v =  listView.getChildAt(0);
		selView = cpGameUI(v.findViewById(R.id.info));
		selView.setOnClickListener(sel_L);
		addArrow(selView, 7, 0, 0,
				getResString(R.string.Q19014_5));
	}

}
