/*
 * Quest step that shows the player-info tip and outlines the account bar, after cpGameUI, with the
 * one-argument guide-tip placement.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Step104 extends BaseQuest {

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle("玩家信息");
		setAim("#mission_plot#目标:了解玩家信息");
		setDesc(ctr.getResources().getString(R.string.step104_desc));
	}

	@Override
	protected void setUI() {
		selView = ctr.findViewById(R.id.accountBar);
		selView = cpGameUI(selView);
		setDottedView(selView);
		setGuideTip(1);
	}

	@Override
	protected void onDestory() {
	}

}
