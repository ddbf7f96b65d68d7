/*
 * Guide step that highlights the "gamble" child of the stored PreviewMain. On leaving it swaps
 * that window for a GambleEnterWindow opened in guide mode, which it stores under
 * "gambleEnterWindow" for the following steps.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.GambleEnterWindow;
import com.branelia.fruit.uc.ui.window.PreviewMain;

/*
 * 点击赌坊
 */

public class Quest14052_3 extends BaseQuest {
	private GambleEnterWindow gambleEnterWindow;
	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.remove("preMain");
		gambleEnterWindow = new GambleEnterWindow();
		gambleEnterWindow.doOpen();
		gambleEnterWindow.guide();
		BaseStep.curtPopupUI.put("gambleEnterWindow", gambleEnterWindow);
		// Resets the dotted scale, which setUI set to 0.7.
		resetDottedScale();
	}
	
	@Override
	protected void setTip() {
		setIcon("pet_xiongmao_d1", false);
		setAim();
		setTitle(getResString(R.string.Q14052_title));
		setDesc(getResString(R.string.Q14052_3));
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		selView = cpGameUI(((PreviewMain)BaseStep.curtPopupUI.get("preMain")).getLayer1Child("gamble"));
		setDottedView(selView, (float)0.7);
		setGuideTip(0);
	}
}
