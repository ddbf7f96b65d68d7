/*
 * Quest step with no target view that shows the harvest tip with the dotted line hidden and guide
 * tip placement 0.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step114 extends BaseQuest {

	@Override
	protected void setTip() {
		ViewUtil.setVisible(questTip);
		ViewUtil.setGone(dottedLine);
		setIcon(null);
		setTitle("收获作物");
		setAim("#mission_plot#目标:学习如何收获成熟的作物");
		setDesc(ctr.getResources().getString(R.string.step114_desc));
		setGuideTip(0);

	}

	@Override
	protected void setUI() {

	}

	@Override
	protected void onDestory() {
	}

}
