/*
 * Points the arrow at a copy of the steal button. When the step ends it takes the fakeJenny()
 * user, sets flag 4 on it, builds a steal user list window in guide mode around that user, and
 * stores it under "stealUserListWindow" for Quest19001_3.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.StealUserListWindow;

public class Quest19001_2 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		StealUserListWindow stealUserListWindow = new StealUserListWindow();
		User user = fakeJenny();
		user.setFlag(4L);
		stealUserListWindow.guide(user);
		BaseStep.curtPopupUI.put("stealUserListWindow", stealUserListWindow);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		selView = cpGameUI(ctr.findViewById(R.id.stealBt));	
		addArrow(selView, 3, 0, 0, getResString(R.string.Quest19001_2));
	}

}
