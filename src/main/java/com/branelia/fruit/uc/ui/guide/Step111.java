/*
 * Quest step that refreshes the account bar with a fake user and outlines the farmer count inside
 * it.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Step111 extends BaseQuest {

	@Override
	protected void setTip() {
		// Step116 later feeds two other strings in this same comma format.
		ctr.getAccountBar().guider(fakeStepUser("1,0,80,0,2,3,"));
		setIcon(null);
		setTitle("种植成功");
		setAim("#mission_plot#目标:观察种植成功后，农田数量的变化");
		setDesc(ctr.getResources().getString(R.string.step111_desc));
	}

	@Override
	protected void setUI() {
		selView = cpGameUI(ctr.findViewById(R.id.accountBar).findViewById(R.id.userFarmer));
		setDottedView(selView);
		setGuideTip(1);
	}

	@Override
	protected void onDestory() {
	}


}
