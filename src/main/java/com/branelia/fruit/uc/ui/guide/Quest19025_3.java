/*
 * Points an arrow at the friend button. On destroy it builds a guide-mode `FriendListWindow`
 * around a fake user and stores it as "friendListWindow", where Quest19025_4 and Quest19025_5 read
 * it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest19025_3 extends BaseQuest {
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		FriendListWindow fw = new FriendListWindow();
		// `fakeJenny` supplies the user object, whose nickname and flag are then overwritten
		// before the window is built.
		User user = fakeJenny();
		user.setNickName("黑胡子");
		user.setFlag(0L);
		fw.guide(user);
		// The key must match the one the next steps look up.
		BaseStep.curtPopupUI.put("friendListWindow", fw);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		View v = ctr.findViewById(R.id.friendBt);
		selView = cpGameUI(v);
		addArrow(selView, 1, 0, 0,
				getResString(R.string.quest19025_3_arrow_msg));
	}

}
