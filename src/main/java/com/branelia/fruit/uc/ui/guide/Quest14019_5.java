/*
 * Non-forced step that arrows a copy of the account management button in the stored
 * UserInfoWindow. On exit it drops the "userInfoWindow" entry, shows an AccountManagement window
 * for Account.user, and stores it under "mng" for Quest14019_6.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.window.AccountManagement;
import com.branelia.fruit.uc.ui.window.UserInfoWindow;

public class Quest14019_5 extends BaseQuest {

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.remove("userInfoWindow");
		AccountManagement mng = new AccountManagement();
		mng.show(Account.user);
		BaseStep.curtPopupUI.put("mng",mng);
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		View show_submitQuestion = ((UserInfoWindow) BaseStep.curtPopupUI
				.get("userInfoWindow")).findViewById(R.id.accountMgt);
		selView = cpGameUI(show_submitQuestion);
		addArrow(selView, 3, 0, 0, getResString(R.string.Q14019_5));
	}

	@Override
	protected View getListerView() {
		return selView;
	}
}
