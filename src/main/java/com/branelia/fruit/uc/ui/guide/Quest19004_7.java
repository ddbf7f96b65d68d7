/*
 * Guide step that highlights the first row of the stored steal-user list, then removes the
 * "stealUserListWindow" key. When the step ends, it closes all popups and opens the UserFarmWindow
 * in guide mode on one fake garden. The fake user has a fixed nickname, item 7022 in the first
 * farm-show slot and dog state 0, and the window's user icon is set last.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.window.StealUserListWindow;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;

public class Quest19004_7 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		UserFarmWindow userWind = (UserFarmWindow) Config
				.getGameUI("userFarmWindow");

		Garden[] garden = new Garden[] { fakeGarden() };
		// The start is one hour back: server time divided by 1000, minus 3600. For example,
		// 1,000,000,000 gives 1,000,000 − 3600 = 996,400.
		garden[0].getFarm().setStart(
				(int) (Config.serverTime() / 1000 - 3600));
		garden[0].getFarm().setState(
				(byte) 5);
		// Long.MIN_VALUE sets only the top bit of the 64-bit buffer state.
		garden[0].getFarm().setBufState(Long.MIN_VALUE);

		ctr.closeAllPopup();
		User user = fakeJenny();
		user.setNickName("黑胡子");

		user.getFarmShow().getIds()[0] = 7022;
		user.getFarmShow().getItems()[0] = CacheMgr.getItemByID((short) 7022);
		user.setDogState((byte) 0);
		userWind.guide(garden, user, true);

		userWind.findViewById(R.id.userIcon)
				.setBackgroundResource(R.drawable.heihuzi);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		ListView lv = (ListView) ((StealUserListWindow) BaseStep.curtPopupUI
				.get("stealUserListWindow")).findViewById(R.id.listView);
		BaseStep.curtPopupUI.remove("stealUserListWindow");
		lv.getChildAt(0).findViewById(R.id.userIcon)
				.setBackgroundResource(R.drawable.heihuzi);
		selView = cpGameUI(lv.getChildAt(0));
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19004_7));
	}
	
	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_window_open);
	}

}
