/*
 * Arrows a copy of manorBt with the fourth 14024 hint. When the step ends, it opens a
 * ManorDetailWindow through guideOpen for the manor cached on the account.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.window.ManorDetailWindow;

public class Quest14024_4 extends BaseQuest{
 
	 
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() { 
		
		ManorDetailWindow manorDetail = new ManorDetailWindow();
		
		manorDetail.guideOpen(Account.manorCache.getMannor());
			
		// Quest14024_5 through Quest14024_8 fetch and cast this entry by the key manorDetail, so
		// renaming the key here breaks all of them.
		curtPopupUI.put("manorDetail", manorDetail);
		
	}  

	@Override
	protected void setUI() {  
		
		setUnforceGuide();  
		
		selView = this.cpGameUI(ctr.findViewById(R.id.manorBt));  
		
		this.addArrow(selView, 3, 0, 0, this.getResString((R.string.Q14024_4))); 
	}
 
}
