/*
 * Quest step with no target view that shows the planting tip; its teardown puts a seed into the
 * account store that the later seed-list steps rely on.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step105 extends BaseQuest {

	@Override
	protected void onDestory() {
		// The 11903 here matches the id later passed to SeedListWindow.guide in Step107.
		Account.store.add(fakeSeed((short) 11903, 2));
	}

	@Override
	protected void setTip() {
		ViewUtil.setVisible(questTip);
		setIcon(null);
		setTitle("种植作物");
		setAim("#mission_plot#目标:学习游戏的基本玩法—种植作物");
		setDesc(ctr.getResources().getString(R.string.step105_desc));
	}

	@Override
	protected void setUI() {
	}

}
