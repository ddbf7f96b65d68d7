/*
 * Shows the alert_fill_wish_type dialog with a tip; its title embeds the placeholder wish's RMB
 * fulfill price, colored red through StringUtil.color. After setUI returns, a posted runnable
 * gives fulFill_frame a dotted outline via setDottedView and calls setGuideTip(2).
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19014_9 extends BaseQuest {
	/**
	 * Kept as a field so that onDestory can store this same inflated dialog in curtPopupUI under
	 * "fulFill".
	 */
	private View v;
	@Override
	protected void onDestory() {
		curtPopupUI.put("fulFill", v);
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setTitle(getResString(R.string.Q19014_title));
		setAim();
		setDesc(getResString(R.string.Q19014_9));
	}

	@Override
	protected void setUI() {
		
		v = ctr.inflate(R.layout.alert_fill_wish_type);
		ViewUtil.setRichText(v, R.id.title, "使用"
				+ StringUtil.color(fakeWish().getRMBFulfillPrice()+"", "red")
				+ "元宝帮TA还愿");
		addUI(v, true, false, 0, 100);
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 获取按钮的位置，并设置它周围的虚线框
				selView = cpGameUI(v.findViewById(R.id.fulFill_frame));
				setDottedView(selView);
				setGuideTip(2);
			}
		});
	}

}
