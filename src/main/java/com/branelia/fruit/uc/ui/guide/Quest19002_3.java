/*
 * Guide step that highlights the first row of a stored steal-user list and, when the step ends,
 * opens a scripted farm view. setUI reads the StealUserListWindow stored under
 * "stealUserListWindow" in BaseStep.curtPopupUI, then removes that key. It swaps the row's user
 * icon and puts the arrow on a copy of the row. onDestory builds one fake garden and a fake user,
 * then hands both to the UserFarmWindow's guide method.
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
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19002_3 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		UserFarmWindow userWind = (UserFarmWindow) Config
				.getGameUI("userFarmWindow");

		Garden[] garden = new Garden[] { fakeGarden(11067, 1, 1003) };
		// The start value is Config.serverTime() divided by 1000 and cast to int, so
		// 1,700,000,000,000 becomes 1,700,000,000.
		garden[0].getFarm().setStart(
				(int) (Config.serverTime() / 1000));
		garden[0].getFarm().setState(
				(byte) 1);
		garden[0].getFarm().setBufState(0);
		
		userWind.goneSkillBg();
		ctr.closeAllPopup();
		User user = fakeJenny();
		user.setNickName("黑胡子");

		// Slot 0 of the fake user's farm show gets item 7022 as both the id and the cached Item,
		// so the two arrays describe the same item.
		user.getFarmShow().getIds()[0] = 7022;
		user.getFarmShow().getItems()[0] = CacheMgr.getItemByID((short) 7022);
		user.setDogState((byte) 0);
		userWind.guide(garden, user, true);
	}

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void setUI() {
		ListView lv = (ListView) ((StealUserListWindow) BaseStep.curtPopupUI
				.get("stealUserListWindow")).findViewById(R.id.listView);
		BaseStep.curtPopupUI.remove("stealUserListWindow");
		lv.getChildAt(0).findViewById(R.id.userIcon)
				.setBackgroundResource(R.drawable.heihuzi);
		selView = cpGameUI(lv.getChildAt(0));
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19002_3));
	}
	
	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_window_open);
	}

}
