/*
 * Puts a dotted outline around a copy of the farm window's bug layer and shows the tip. When the
 * step ends it sets the first garden's start time, state 1 and buff state 4 again, then refreshes
 * the window.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;

public class Quest19001_4 extends BaseQuest {
	
	/**
	 * Assigned in setUI and used in onDestory, so setUI must run before the step ends.
	 */
	UserFarmWindow userWind;
	
	@Override
	protected void onDestory() {
		Garden garden = userWind.gardenList.get(0);
		garden.getFarm().setStart((int) (Config.serverTime() / 1000l));
		garden.getFarm().setState((byte) 1);
		garden.getFarm().setBufState(4L);
		userWind.refresh();
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setTitle(getResString(R.string.Quest19001_title));
		setAim();
		setDesc(getResString(R.string.Quest19001_4));
	}

	@Override
	protected void setUI() {
		userWind = (UserFarmWindow) Config.getGameUI("userFarmWindow");
		selView = cpGameUI(userWind.getLayerBug());
		setDottedView(selView);
		setGuideTip(0);
	}

}
