/*
 * Guide step that draws a dotted highlight around the jMachine view of the GambleEnterWindow
 * stored by Quest14052_3 and shows a tip. setDottedView is called here without a scale, unlike the
 * 0.7 that Quest14052_3 passes.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.GambleEnterWindow;

/*
 * 再次摇赌机
 */

public class Quest14052_4 extends BaseQuest {
	
	@Override
	protected void onDestory() {
		
	}
	
	@Override
	protected void setTip() {
		setIcon("pet_xiongmao_d1", false);
		setAim();
		setTitle(getResString(R.string.Q14052_title));
		setDesc(getResString(R.string.Q14052_4));
	}


	@Override
	protected void setUI() {
		setUnforceGuide();

		GambleEnterWindow gambleEnterWindow = (GambleEnterWindow)BaseStep.curtPopupUI.get("gambleEnterWindow");
		selView = cpGameUI(gambleEnterWindow.findViewById(R.id.jMachine));
		setDottedView(selView);
		
		setGuideTip(2);
	}
}
