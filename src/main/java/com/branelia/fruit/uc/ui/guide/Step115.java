/*
 * Guide step that points at a harvest button in the farm window opened by Step113, then closes
 * that window and all popups.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.window.MyFarmWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step115 extends BaseStep {
	ImageView v;
	/**
	 * Looked up when the step is constructed, so the farm window must already be registered under
	 * "myFarmWindow".
	 */
	private MyFarmWindow pitWin = (MyFarmWindow) Config.getGameUI("myFarmWindow");

	@Override
	protected View getListerView() {
		return v;
	}

	@Override
	protected void onDestory() {
		pitWin.doClose();
		ctr.closeAllPopup();
	}

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void setUI() {
		// When the single-harvest button is not visible, the harvest-all button is targeted
		// instead.
		if (ViewUtil.isVisible(pitWin.findViewById(R.id.recvBt))) {
			v = cpGameUI(pitWin.findViewById(R.id.recvBt));
		} else {
			v = cpGameUI(pitWin.findViewById(R.id.recvAllBt));
		}
		addArrow(v, 0, 0, 10, "点击收获按钮");
	}

}
