/*
 * Text step that sets the tip's icon, title and description. It then copies the farm window's
 * guard layer, passes the copy to setDottedView and shows guide tip 3.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;

public class Quest19004_8 extends BaseQuest {

	private UserFarmWindow userWind;

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setTitle(getResString(R.string.Quest19004_title));
		setAim();
		setDesc(getResString(R.string.Quest19004_8));
	}

	@Override
	protected void setUI() {
		userWind = (UserFarmWindow) Config.getGameUI("userFarmWindow");
		selView = cpGameUI(userWind.getLayerGuard());
		setDottedView(selView);
		setGuideTip(3);
	}

}
