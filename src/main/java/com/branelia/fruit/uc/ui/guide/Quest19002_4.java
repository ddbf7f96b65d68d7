/*
 * Guide step that highlights the UserFarmWindow's action button and sets its user icon; when the
 * step ends it calls showActions on that window.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;

public class Quest19002_4 extends BaseQuest {
	/**
	 * This field is set in setUI and read in onDestory, so onDestory depends on setUI having run
	 * first.
	 */
	private UserFarmWindow userWind;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		userWind.showActions();
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		userWind = (UserFarmWindow) Config.getGameUI("userFarmWindow");
		selView = cpGameUI(userWind.findViewById(R.id.actionBt));
		userWind.findViewById(R.id.userIcon)
				.setBackgroundResource(R.drawable.heihuzi);

		addArrow(selView, 0, 0, 10,
				getResString(R.string.Quest19002_4));
	}

}
