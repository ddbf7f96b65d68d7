/*
 * Points at a copy of the account bar with the tip hidden. On destroy it opens a PreviewMain
 * window and stores it as "preMain", which step 3 reads to find the infoFrame view.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PreviewMain;

public class Quest19008_2 extends BaseQuest {

	@Override
	protected void setUI() {
		setUnforceGuide();
		selView = cpGameUI(ctr.findViewById(R.id.accountBar));
		addArrow(selView, 7, 0, 0, getResString(R.string.Q19008_2));
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		PreviewMain preMain = new PreviewMain();
		// Shown before it is stored, so step 3 finds a window whose views are already in place.
		preMain.show();
		BaseStep.curtPopupUI.put("preMain", preMain);
	}

}
