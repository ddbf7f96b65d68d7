/*
 * Guide step that points an arrow at the buy button of the BuildingBuyDetailWindow stored under
 * "quest16001_9_bbdw". It also hides the guide tip and plays the window-open sound.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.window.BuildingBuyDetailWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest16001_10 extends BaseQuest{
	private BuildingBuyDetailWindow bbdw;
	
	@Override
	protected View getListerView() {
		return selView;
	}
	
	@Override
	protected void onDestory() {
		// The window is hidden while bbdw.guide() runs and shown again once it returns.
		ViewUtil.setGone(window);
		bbdw.guide();
		ViewUtil.setVisible(window);
	}
	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		bbdw = (BuildingBuyDetailWindow)BaseStep.curtPopupUI.get("quest16001_9_bbdw");
		View v = bbdw.findViewById(R.id.buyBtn);
		selView = cpGameUI(v);
		addArrow(selView, 3, 0, 0, getResString(R.string.Quest16001_10));
		// The entry is dropped here, but the bbdw field keeps the window for onDestory.
		BaseStep.curtPopupUI.remove("quest16001_9_bbdw");
	}
	
	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_window_open);
    };
}
