/*
 * Adds an inflated recharge_sel view and, in a posted task, arrows a copy of its charge_me
 * control, wired to sel_L. When the step ends, it opens a RechargeWindow for the current user.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.window.RechargeWindow;

public class Quest14027_4 extends BaseQuest {
	
 
	
	@Override
	protected View getListerView() {
		return selView;
	}
	
	@Override
	protected void onDestory() { 
		
		RechargeWindow rechargeWindow = new RechargeWindow();
		
		// For a user who is not self-bound, a fixed cell phone is set before the window opens.
		// Quest14027_5 clears it again under the same check.
		if (!Account.user.isSelfBound()) {
			Account.user.setCellPhone("13900000000");
		}
		
		rechargeWindow.open(Account.user);
		
		// Quest14027_5 reads this window back under the key rechargeWindow to outline its
		// payChannel control.
		curtPopupUI.put("rechargeWindow", rechargeWindow);
		
	}

	@Override
	protected void setTip() {     
	} 

	/**
	 * Kept as a field because the posted Runnable reads it after setUI has returned.
	 */
	private ViewGroup rechargeTip;
	
	@Override
	protected void setUI() {     
		setUnforceGuide();    

		rechargeTip = (ViewGroup)ctr.inflate(R.layout.recharge_sel);
		
		addUI(rechargeTip);
		
		// Posted so that the charge_me lookup and the copy run after addUI(rechargeTip) has
		// returned.
		handler.post(new Runnable() {
			
			public void run() {
				selView = rechargeTip.findViewById(R.id.charge_me);
				     
				selView = cpGameUI(selView);
				 
				selView.setOnClickListener(sel_L);
				
				addArrow(selView, 3, 0, -30, getResString(R.string.Quest14027_4_arrow)); 
			}
		});
	}
}
