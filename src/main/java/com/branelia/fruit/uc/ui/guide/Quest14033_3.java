/*
 * Guide step that points an arrow at the friend button and, on leaving, opens the friend list in
 * guide mode. The constructor sets up the quest invoker, and questFire loads the friend data into
 * resultPage. onDestory then hands that page to a new FriendListWindow and stores the window under
 * "friendListWindow" in BaseStep.curtPopupUI, where the next steps find it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

/*
 * 开启指引
 */

public class Quest14033_3 extends BaseQuest {
	/**
	 * Filled by questFire and read by onDestory; it is null until questFire has run.
	 */
	ResultPage resultPage;
	public Quest14033_3() {
		initQuestInvoker();
	}
	
	// 获取引导监听的view
	@Override
	protected View getListerView(){
		return selView;
	}
	
	@Override
	protected void onDestory() {
		FriendListWindow friendListWindow = new FriendListWindow();
		friendListWindow.openGuide(Account.user, resultPage);
		BaseStep.curtPopupUI.put("friendListWindow", friendListWindow);
	}
	
	@Override
	protected void setTip() {
		
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		View v = ctr.findViewById(R.id.friendBt);
		selView = cpGameUI(v);
		addArrow(selView, 1, 0, 0, getResString(R.string.Quest14033_3_arrow));
	}
	
	@Override
	protected void doOk() {
		super.doOk();
	}
	
	@Override
	protected void questFire() throws GameException {
		resultPage = new ResultPage();
		Account.getFriend(resultPage);
	}
}
