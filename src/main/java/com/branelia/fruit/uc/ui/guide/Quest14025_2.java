/*
 * Hides the tip box and arrows a copy of accountBar. When the step ends, it shows a new
 * PreviewMain window.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PreviewMain;

public class Quest14025_2 extends BaseQuest{
	
  
	@Override
	protected View getListerView() {
		return selView;
	}
	 
	@Override
	protected void onDestory() {
		 
		PreviewMain preMain = new PreviewMain();
		
		preMain.show();
		
		// Quest14025_3 reads this window back by the key preMain to find its skill control.
		curtPopupUI.put("preMain", preMain);
		 
	}

	@Override
	protected void setTip() {        
		this.setTipGone();
	}

	@Override
	protected void setUI() { 
 
		setUnforceGuide();
  
		selView = this.cpGameUI(ctr.findViewById(R.id.accountBar));

		this.addArrow(selView, 7, 0, 0, this.getResString(R.string.Q14025_2));
		 
	}    
 
}
