/*
 * Points at the search button inside the friend list window stored by Quest14010_3. On teardown it
 * opens the search options window and stores it under "optionsSearchWindow" for the next step.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.ui.window.OptionsSearchWindow;

/**
 * 引导打开查找好友
 *
 */

public class Quest14010_4 extends BaseQuest {
	
	@Override
	protected void setTip() {
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		// Requires Quest14010_3's onDestory to have stored this window first.
		FriendListWindow w = (FriendListWindow) curtPopupUI.get("friendListWindow");
		View v = w.findViewById(R.id.search);
		selView = cpGameUI(v);
		addArrow(selView,2,0,0,getResString(R.string.Quest14010_4));
	}

	@Override
	protected View getListerView() {
		return selView;
	}
	
	@Override
	protected void onDestory() {
		//引导后，手动打开查找好友页面
		OptionsSearchWindow fw = new OptionsSearchWindow();
		fw.open();
		curtPopupUI.put("optionsSearchWindow", fw);
	}

}
