/*
 * Calls setUnforceGuide and arrows the account bar. When onDestory runs, it shows a new
 * PreviewMain and stores it under "preMain", where Quest19015_3 looks up its wishtree child.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PreviewMain;

public class Quest19015_2 extends BaseQuest {
	@Override
	protected void onDestory() {
		PreviewMain preMain = new PreviewMain();
		preMain.show();
		curtPopupUI.put("preMain", preMain);
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		View v = ctr.findViewById(R.id.accountBar);
		selView = cpGameUI(v);
		addArrow(selView, 7, 0, 0,
				getResString(R.string.Q19015_2));
	}

	@Override
	protected View getListerView() {
		return selView;
	}
}
