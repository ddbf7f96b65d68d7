/*
 * Guide step that points an arrow at the manor button. On leaving it closes all popups and opens a
 * ManorDetailWindow in guide mode for the cached manor. It stores that window under
 * "quest16001_4_manorDetail", which both Quest16001_5 and Quest16001_6 read.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.window.ManorDetailWindow;

public class Quest16001_4 extends BaseQuest {
	
	@Override
	protected void onDestory() {
		ctr.closeAllPopup();
		ManorDetailWindow manorDetail = new ManorDetailWindow();
		manorDetail.guideOpen(Account.manorCache.getMannor());
		BaseStep.curtPopupUI.put("quest16001_4_manorDetail", manorDetail);
	}
	

	@Override
	protected void setTip() {}
	
	@Override
	protected View getListerView(){
		return selView;
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		selView = cpGameUI(ctr.findViewById(R.id.manorBt));
		addArrow(selView, 3, 0, 0, getResString(R.string.Quest16001_4));
	}
	
}
