/*
 * Guide step that highlights the steal button. When the step ends, it builds a StealUserListWindow
 * in guide mode holding one fake user with a fixed nickname and steal set. It stores that window
 * under "stealUserListWindow" in BaseStep.curtPopupUI, where a later step's setUI reads and
 * removes it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.StealUserListWindow;

public class Quest19004_6 extends BaseQuest {
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		StealUserListWindow stealUserListWindow = new StealUserListWindow();
		User user = fakeJenny();
		user.setNickName("黑胡子");
		user.setSteal(true);
		stealUserListWindow.guide(user);
		BaseStep.curtPopupUI.put("stealUserListWindow", stealUserListWindow);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		selView = cpGameUI(ctr.findViewById(R.id.stealBt));
		addArrow(selView, 3, 0, 0, getResString(R.string.Quest19004_6));
	}
}
