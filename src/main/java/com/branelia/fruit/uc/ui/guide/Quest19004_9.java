/*
 * Guide step that highlights the farm window's receive button, or the receive-all button instead,
 * and points an arrow at it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19004_9 extends BaseQuest {

	private UserFarmWindow userWind;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {
		userWind = (UserFarmWindow) Config.getGameUI("userFarmWindow");
		// recvBt is used when ViewUtil reports it visible; otherwise recvAllBt is used without
		// checking its own visibility.
		if (ViewUtil.isVisible(userWind.findViewById(R.id.recvBt)))
			selView = cpGameUI(userWind.findViewById(R.id.recvBt));
		else
			selView = cpGameUI(userWind.findViewById(R.id.recvAllBt));
		addArrow(selView, 1, 0, 0, getResString(R.string.Quest19004_9));
	}

}
