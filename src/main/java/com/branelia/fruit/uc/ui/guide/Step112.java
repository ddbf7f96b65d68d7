/*
 * Quest step with no target view that shows the harvesting tip.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step112 extends BaseQuest {

	@Override
	protected void setTip() {
		ViewUtil.setVisible(questTip);
		setIcon(null);
		setTitle("收获作物");
		setAim("#mission_plot#目标:学习如何收获成熟的作物");
		setDesc(ctr.getResources().getString(R.string.step112_desc));
	}

	@Override
	protected void setUI() {
	}

	@Override
	protected void onDestory() {
	}

}
