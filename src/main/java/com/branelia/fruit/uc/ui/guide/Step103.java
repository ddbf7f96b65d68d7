/*
 * Quest step that shows the live-map tip text and outlines the dotted-line guide view, after
 * cpGameUI, as the highlighted target for this step.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Step103 extends BaseQuest {

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle("实景地图");
		setAim("#mission_plot#目标:学习用左侧按钮控制地图");
		setDesc(ctr.getResources().getString(R.string.step103_desc));
	}

	@Override
	protected void setUI() {
		selView = ctr.findViewById(R.id.guide_dotted_Line);
		selView = cpGameUI(selView);
		setGuideTip(1, 140);
		setDottedView(selView);
	}

	@Override
	protected void onDestory() {
	}

}
