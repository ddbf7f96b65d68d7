/*
 * Highlights the house-switch button with an arrow. On finishing, it switches to the manor view
 * and stores a building image under "building" in the shared popup map for Quest19010_4 to show.
 */
package com.branelia.fruit.uc.ui.guide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;

public class Quest19010_3 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		ctr.guide2Manor();
		String name = "building_chengbao_lv7.png";
		Drawable d = ctr.getDrawable(name, 43, 43);
		ImageView building = new ImageView(ctr.getUIContext());
		building.setBackgroundDrawable(d);
		// The key must match the one Quest19010_4 reads and later removes.
		BaseStep.curtPopupUI.put("building",  building); 
		ctr.getSwitchMenu().hideUI();
	}

	@Override
	protected void setUI() {
		selView = cpGameUIWithoutBG(ctr.findViewById(R.id.switchHouseBt));
		
		addArrow(selView, 5, 0, 0, getResString(R.string.Q19010_3));
	}
}
