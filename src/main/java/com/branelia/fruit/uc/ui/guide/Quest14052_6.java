/*
 * Guide step that copies the jMachine view of the stored GambleEnterWindow and points an arrow at
 * it; getListerView returns that copy. setTip is not overridden here, unlike in the neighbouring
 * steps.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.GambleEnterWindow;

/*
 *点击公积金（等待回调：公积金摇动完成）
 */

public class Quest14052_6 extends BaseQuest {
	@Override
	protected void onDestory() {
		
	}
	

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void setUI() {

		setUnforceGuide();
		GambleEnterWindow gambleEnterWindow = (GambleEnterWindow)BaseStep.curtPopupUI.get("gambleEnterWindow");
		selView = cpGameUI(gambleEnterWindow.findViewById(R.id.jMachine));
		addArrow(selView, 6, 0, 0, getResString(R.string.Q14052_6));
	}
}
