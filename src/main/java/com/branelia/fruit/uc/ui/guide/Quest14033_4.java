/*
 * Guide step that marks the first visible row of the friend list opened by Quest14033_3, which it
 * reads from BaseStep.curtPopupUI under "friendListWindow".
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

/*
 * 查看有人聊天的界面
 */

public class Quest14033_4 extends BaseQuest {
	FriendListWindow friendListWindow;
	@Override
	protected void onDestory() {
		
	}
	
	@Override
	protected View getListerView() {
		return selView;
	}
	
	@Override
	protected void setTip() {
		
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		friendListWindow = (FriendListWindow) BaseStep.curtPopupUI.get("friendListWindow");
		final ListView listView = (ListView) friendListWindow.findViewById(R.id.listView);
		// An empty list shows no row, so this step then makes no copy and no arrow, and selView is
		// not assigned here.
		if (listView.getChildAt(0) != null){
		selView = cpGameUI(listView.getChildAt(0));
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest14033_4_arrow));
		}
	}
}
