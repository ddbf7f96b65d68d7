/*
 * Points the arrow at a copy of the steal button. When the step ends it builds a steal user list
 * window under "stealUserListWindow", as Quest19001_2 does. Here the fakeJenny() user is renamed
 * and given flag 0 instead of 4.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.StealUserListWindow;

public class Quest19002_2 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		StealUserListWindow stealUserListWindow = new StealUserListWindow();
		User user = fakeJenny();
		// The renamed user with flag 0 is the one the guide list is built around.
		user.setNickName("黑胡子");
		user.setFlag(0L);
		stealUserListWindow.guide(user);
		BaseStep.curtPopupUI.put("stealUserListWindow", stealUserListWindow);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		selView = cpGameUI(ctr.findViewById(R.id.stealBt));	
		addArrow(selView, 3, 0, 0, getResString(R.string.Quest19002_2));
	}

}
