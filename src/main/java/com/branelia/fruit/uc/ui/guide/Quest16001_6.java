/*
 * Guide step that points an arrow at the same product view that Quest16001_5 framed. On leaving it
 * opens a BuildingTypeListWindow in guide mode and stores it under
 * "quest16001_6_buildingTypeListWindow". Quest16001_7 reads that window to mark its first row and
 * then removes the entry.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.BuildingTypeListWindow;
import com.branelia.fruit.uc.ui.window.ManorDetailWindow;

public class Quest16001_6 extends BaseQuest {
	
	@Override
	protected void onDestory() {
		BuildingTypeListWindow buildingTypeListWindow = new BuildingTypeListWindow();
		buildingTypeListWindow.guide();
		BaseStep.curtPopupUI.put("quest16001_6_buildingTypeListWindow", buildingTypeListWindow);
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
		ManorDetailWindow manorDetail = (ManorDetailWindow)BaseStep.curtPopupUI.get("quest16001_4_manorDetail");
		selView = cpGameUI(manorDetail.findViewById(R.id.product));
		addArrow(selView, 3, 0, 0, getResString(R.string.Quest16001_6));
	}
}
