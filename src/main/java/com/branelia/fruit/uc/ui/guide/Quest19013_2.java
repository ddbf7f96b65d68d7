/*
 * Arrows the account bar. On finishing, it opens a PreviewMain and stores it under "preMain" so
 * that Quest19013_3 can find its wish tree.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PreviewMain;

public class Quest19013_2 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		PreviewMain preMain = new PreviewMain();
		preMain.show();
		BaseStep.curtPopupUI.put("preMain", preMain);
	}

	@Override
	protected void setUI() {
		selView = cpGameUI(ctr.findViewById(R.id.accountBar));
		addArrow(selView, 7, 0, 0, getResString(R.string.Q19013_2));
	}

}
