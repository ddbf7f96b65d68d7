/*
 * Arrows a copy of the planning control in the stored manor window. When the step ends, it calls
 * plan on that window.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.ManorDetailWindow;

public class Quest14024_6 extends BaseQuest{
 
 
	/**
	 * Kept as a field rather than a local because onDestory needs the same window that setUI
	 * looked up.
	 */
	private ManorDetailWindow manorDetail;

	@Override
	protected View getListerView() {
		return selView;
	} 

	@Override
	protected void onDestory() {
		manorDetail.plan();
	} 

	@Override
	protected void setUI() {  
		manorDetail = (ManorDetailWindow)curtPopupUI.get("manorDetail");
		
		selView = this.cpGameUI(this.manorDetail.findViewById(R.id.planning)); 
		
		this.addArrow(selView, 3, 0, 0, this.getResString((R.string.Q14024_6))); 
	}
 
}
