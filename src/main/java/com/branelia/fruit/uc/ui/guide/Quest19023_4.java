/*
 * Guide step that highlights the first row of the friend list window stored under
 * "friendListWindow" in curtPopupUI, swaps that row's icon, points an arrow at it and plays the
 * window-open sound.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19023_4 extends BaseQuest{

	@Override
	protected View getListerView() {
		return selView;
	}
	
	protected void onDestory(){
		
	}
	
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}
	
	@Override
	protected void setUI() {
		// The window is read without being removed, so the entry stays for later steps. The list
		// must already have a laid-out first row, or getChildAt(0) returns null.
		ListView lv = (ListView)((FriendListWindow)curtPopupUI.get("friendListWindow")).findViewById(R.id.listView);;
		lv.getChildAt(0).findViewById(R.id.userIcon).setBackgroundResource(R.drawable.heihuzi);
		selView = cpGameUI(lv.getChildAt(0));
		addArrow(selView, 7, 0, 0, getResString(R.string.quest19023_4_arrow_msg));
	}
	
	@Override
	protected void playSound(){
		SoundMgr.play(R.raw.sfx_window_open);
	}
}
