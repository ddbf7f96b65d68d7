/*
 * Guide step that shows a planting confirm alert with its secondary message hidden and waits for a
 * tap on the OK button. All popups are closed on teardown.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step110 extends BaseStep {

	View tip;

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void setUI() {
		tip = ctr.inflate(R.layout.alert_confirm);
		ViewUtil.setGone(tip.findViewById(R.id.msgTip));
		ViewUtil.setText(tip.findViewById(R.id.msg), "确定要种植吗?");
		addUI(tip);
		addArrow(tip, 7, -50, -15, "点击确定按钮");
	}

	@Override
	protected View getListerView() {
		return tip.findViewById(R.id.okBt);
	}
	
	@Override
	protected void onDestory() {
		ctr.closeAllPopup();
	}
}
