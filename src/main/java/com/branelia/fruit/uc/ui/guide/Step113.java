/*
 * Guide step that points at the receive button; its teardown builds a fake ripe garden and opens
 * the farm window in guide mode.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.ui.window.MyFarmWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step113 extends BaseStep {
	ImageView v;

	@Override
	protected View getListerView() {
		return v;
	}

	@Override
	protected void onDestory() {
		MyFarmWindow pitWin = (MyFarmWindow) Config
				.getGameUI("myFarmWindow");
		Garden[] garden = new Garden[1];
		garden[0] = fakeGarden(11903, 1, 1003);
		// Start is set one hour back in seconds: serverTime 7,200,000 ms gives 7200 s, so start is
		// 3600.
		garden[0].getFarm().setStart((int) (Config.serverTime() / 1000L) - 3600);
		// This garden stays in Account.myGardens until Step116 clears that list.
		Account.myGardens.add(garden[0]);
		// Level 1 and money 0 are set before the user is handed to the farm window below.
		Account.user.setLevel((byte) 1);
		Account.user.setMoney(0);
		pitWin.guide(garden, Account.user ,true);
	}

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void setUI() {
		View cp = ctr.findViewById(R.id.receiveBt);
		v = cpGameUI(cp);
		addArrow(v, 4, 0, 0, "点击收获按钮");
	}

}
