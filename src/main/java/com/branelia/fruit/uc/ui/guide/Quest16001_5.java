/*
 * Guide step that draws a dotted frame at scale 0.32 around the product view of the stored manor
 * detail window and shows the tip. onDestory resets that scale afterwards. The window entry stays
 * stored for Quest16001_6.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.ManorDetailWindow;

public class Quest16001_5 extends BaseQuest {
	@Override
	protected void onDestory() {
		resetDottedScale();
	}
	
	@Override
	protected void setTip() {
		setIcon("nongfu_d1");
		setTitle(getResString(R.string.Quest16001_title));
		setAim();
		setDesc(getResString(R.string.Quest16001_5));
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		ManorDetailWindow manorDetail = (ManorDetailWindow)BaseStep.curtPopupUI.get("quest16001_4_manorDetail");
		selView = cpGameUI(manorDetail.findViewById(R.id.product));
		setDottedView(selView,(float)0.32);
		
		setGuideTip(1);
	}
}
