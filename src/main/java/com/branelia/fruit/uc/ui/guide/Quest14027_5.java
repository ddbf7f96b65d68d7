/*
 * Shows the 14027 tip with the fifth description. In a posted task, it outlines a copy of
 * payChannel in the RechargeWindow that Quest14027_4 stored. Before that, it undoes the phone
 * number Quest14027_4 set for users who are not self-bound.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.window.RechargeWindow;

public class Quest14027_5 extends BaseQuest{
	
	private RechargeWindow rechargeWindow;
	
	@Override
	protected void onDestory() {
		 
	}

	@Override
	protected void setTip() {   
		this.setAim(); 
		this.setTitle(this.getResString(R.string.Quest14027_title));
		this.setIcon("pet_xiongmao_d1", false);
		this.setDesc(this.getResString(R.string.Quest14027_5_desc));
	} 
	
	@Override
	protected void setUI() { 
		
		/**
		 * 这里首先判断是否绑定过了
		 * 已经绑定过的依旧保持原状态
		 * 未绑定的还原手机号
		 */
		if (!Account.user.isSelfBound()) {
			Account.user.setCellPhone("");
		}
		
		setUnforceGuide();  

		// Stored as a field so the posted task can reach the window after setUI returns.
		rechargeWindow = (RechargeWindow)curtPopupUI.get("rechargeWindow");
		 
		setGuideTip(2);
		
		handler.post(new Runnable() { 
			public void run() {
				 
				selView = rechargeWindow.findViewById(R.id.payChannel);

				selView = cpGameUI(selView);
				 
				setDottedView(selView);
			}
		});
	}
}
