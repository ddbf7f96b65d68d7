/*
 * Guide step that frames the list view of the stored GambleEnterWindow with a dotted highlight and
 * shows the tip. It only reads the window, so the entry stays in BaseStep.curtPopupUI for
 * Quest14052_6.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.GambleEnterWindow;

/*
 * 去消耗公积金页签
 */

public class Quest14052_5 extends BaseQuest {
	
	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setTip() {
		setIcon("pet_xiongmao_d1", false);
		setAim();
		setTitle(getResString(R.string.Q14052_title));
		setDesc(getResString(R.string.Q14052_5));
	}
	

	@Override
	protected void setUI() {
		setUnforceGuide();

		GambleEnterWindow gambleEnterWindow = (GambleEnterWindow)BaseStep.curtPopupUI.get("gambleEnterWindow");
		selView = cpGameUI(gambleEnterWindow.findViewById(R.id.listView));
		setDottedView(selView);
		setGuideTip(0);
	}
}
