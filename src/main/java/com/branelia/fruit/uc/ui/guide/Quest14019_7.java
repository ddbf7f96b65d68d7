/*
 * Shows a copy of the email binding alert beside a guide tip. setValue fills step one with fixed
 * text, hides its button and the later step groups, and disables the input so the alert cannot be
 * used here.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14019_7 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setAim();
		setTitle(getResString(R.string.Q14019_title));
		setDesc(getResString(R.string.Q14019_7));
	}

	@Override
	protected void setUI() {
		selView = ctr.inflate(R.layout.alert_bind);
		setValue(selView);
		addUI(selView, true, false, 0, 100);
		setGuideTip(2);
		// The posted runnable replaces the added alert with its cpGameUIWithoutBG copy.
		// addUiContainer is cleared first so the original and the copy are not shown together.
		handler.post(new Runnable() {
			public void run() {
				selView = cpGameUIWithoutBG(selView);
				addUiContainer.removeAllViews();
				addUI(selView, true, false, 0, 100);
			}
		});
	}
	
	private void setValue(View v){
		ViewUtil.setRichText(v, R.id.step1Num, "步骤" + StringUtil.numImgStr(1) + ":");
		ViewUtil.setText(v, R.id.operName, "绑定邮箱");
		ViewUtil.setText(v, R.id.step1Text, "输入想绑定的电子邮箱地址，点击【确定并领奖】");
		ViewUtil.setGone(v, R.id.step1Btn);
		ViewUtil.setGone(v, R.id.step2Group);
		ViewUtil.setGone(v, R.id.step3Group);
		v.findViewById(R.id.step1Edit).setEnabled(false);
		v.setClickable(false);
	}
}
