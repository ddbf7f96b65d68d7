/*
 * Guide step that points an arrow at the account bar. On leaving it opens PreviewMain, moves its
 * first layer to the right edge and stores it under "preMain" for Quest14052_3.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PreviewMain;

/*
 * 点击筹码
 */

public class Quest14052_2 extends BaseQuest {
	@Override
	protected void onDestory() {
		PreviewMain preMain = new PreviewMain();
		preMain.show();
		preMain.layer1Move2RightEdge();
		BaseStep.curtPopupUI.put("preMain", preMain);
	}
	
	@Override
	protected View getListerView() {
		return selView;
	}
	@Override
	protected void setUI() {
		setUnforceGuide();

		selView = cpGameUI(ctr.findViewById(R.id.accountBar));
		addArrow(selView, 7, 0, 0, getResString(R.string.Q14052_2));
	}
}
