/*
 * Non-forced step that arrows a copy of the account bar. On exit it shows a PreviewMain and stores
 * it under "preMain", where Quest14019_3 looks up its info frame.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PreviewMain;

public class Quest14019_2 extends BaseQuest {

	@Override
	protected void onDestory() {
		PreviewMain preMain = new PreviewMain();
		preMain.show();
		BaseStep.curtPopupUI.put("preMain", preMain);
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		selView = cpGameUI(ctr.findViewById(R.id.accountBar));
		addArrow(selView, 7, 0, 0 ,getResString(R.string.Q14019_2));
	}

	@Override
	protected View getListerView() {
		return selView;
	}
}
