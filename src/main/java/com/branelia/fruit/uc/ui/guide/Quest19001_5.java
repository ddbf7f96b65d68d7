/*
 * Points the arrow at a copy of the farm window's bug layer. When the step ends it sets the first
 * garden's buff state to 0, replacing the 4 set by Quest19001_4, and refreshes the window.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;

public class Quest19001_5 extends BaseQuest {

	/**
	 * Assigned in setUI; onDestory depends on it.
	 */
	private UserFarmWindow userWind;
	
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		Garden garden = userWind.gardenList.get(0);
		garden.getFarm().setBufState(0L);
		userWind.refresh();
	}

	@Override
	protected void setTip() {
		
	}

	@Override
	protected void setUI() {
		userWind = (UserFarmWindow) Config.getGameUI("userFarmWindow");
		selView = cpGameUI(userWind.getLayerBug());
		addArrow(selView, 2, 0, 0, getResString(R.string.Quest19001_5));
	}

}
