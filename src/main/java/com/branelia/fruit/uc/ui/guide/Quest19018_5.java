/*
 * Inflates an alert_gift_received dialog, filled by GiftReceivedTip.setValue from the
 * LogInfoClient stored under "logInfoClient" with the placeholder user as sender. It adds the
 * whole dialog and arrows it, and that dialog is also what getListerView returns.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.ui.alert.GiftReceivedTip;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19018_5 extends BaseQuest{
	
	LogInfoClient logInfoClient;
	
	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setTip() {

	}
	
	@Override
	protected void setUI() {
		//礼物内容
		logInfoClient  = (LogInfoClient) curtPopupUI.get("logInfoClient");		
		// setFromUser acts on the very object Quest19018_4 took from its list adapter, not on a
		// new instance.
		logInfoClient.setFromUser(fakeJenny());
		selView = ctr.inflate(R.layout.alert_gift_received);
		GiftReceivedTip.setValue(selView, logInfoClient,
				GiftReceivedTip.Type.VISIBLE_POKELAYOUT, Account.user);
		// Runs after setValue, so pokeLayout ends up gone whatever setValue did to it.
		ViewUtil.setGone(selView, R.id.pokeLayout);
		addUI(selView);
		addArrow(selView,
				7, 0,0,
				getResString(R.string.Quest19018_5_arrow));
		
	}
	
	@Override
	protected View getListerView(){
		return selView;
	}
}
