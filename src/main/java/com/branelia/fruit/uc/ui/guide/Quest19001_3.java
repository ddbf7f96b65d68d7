/*
 * Takes the steal user list stored by Quest19001_2, swaps the first row's icon background, and
 * points at that row. When the step ends it hides the farm window's skill background and closes
 * every popup. It then fills the shared user farm window in guide mode with one fakeGarden entry
 * owned by the fakeJenny() user.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.window.StealUserListWindow;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19001_3 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		
		UserFarmWindow userWind = (UserFarmWindow) Config.getGameUI("userFarmWindow");
		
		// One garden built from fixed ids. Its start is server time divided by 1000 and cast to
		// int, so 5,000,000 becomes 5,000.
		Garden[] garden = new Garden[1];
		garden[0] = fakeGarden(11067 , 1, 1003);
		garden[0].getFarm().setStart((int) (Config.serverTime() / 1000l));
		garden[0].getFarm().setState((byte) 1);
		garden[0].getFarm().setBufState(4L);
		userWind.goneSkillBg();
		ctr.closeAllPopup();
		userWind.guide(garden, fakeJenny(), true);
	}

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void setUI() {
		StealUserListWindow guideUserListWindow = (StealUserListWindow) BaseStep.curtPopupUI
		.get("stealUserListWindow");
		ListView  lv = (ListView) guideUserListWindow.findViewById(R.id.listView);
		// The entry is removed right after it is read, so the map stops holding the list window
		// once this step has its row.
		BaseStep.curtPopupUI.remove("stealUserListWindow");
		View userIcon = lv.getChildAt(0).findViewById(R.id.userIcon);
		userIcon.setBackgroundResource(R.drawable.gm_icon);
		selView = cpGameUI(lv.getChildAt(0));
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19001_3));
	}

	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_window_open);
	}
}
