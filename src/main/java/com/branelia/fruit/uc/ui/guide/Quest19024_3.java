/*
 * Guide step that highlights the friend button. When the step ends, it builds a FriendListWindow
 * in guide mode from fakeBlackBeard().
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest19024_3 extends BaseQuest{
	@Override
	protected View getListerView() {
		return selView;
	}
	
	protected void onDestory(){
		FriendListWindow friendList = new FriendListWindow();
		friendList.guide(fakeBlackBeard());
		// Stored for Quest19024_4, which reads it, and for Quest19024_5, which removes it.
		curtPopupUI.put("friendListWindow", friendList);
	}
	
	protected void setTip() {
		
	}
	
	@Override
	protected void setUI(){
		View v = ctr.findViewById(R.id.friendBt);
		selView = cpGameUI(v);
		addArrow(selView, 1, 0, 0, getResString(R.string.quest19024_3_arrow_msg));
	}
}
