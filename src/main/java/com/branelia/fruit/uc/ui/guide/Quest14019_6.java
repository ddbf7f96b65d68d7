/*
 * Non-forced step that finds the email apply view in the AccountManagement window stored under
 * "mng" and arrows a copy of it; the entry is left in place.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.AccountManagement;

public class Quest14019_6 extends BaseQuest {

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		View show_submitQuestion = ((AccountManagement) BaseStep.curtPopupUI
				.get("mng")).findViewById(R.id.emailApply);
		selView = cpGameUI(show_submitQuestion);
		addArrow(selView, 0, 0, 0, getResString(R.string.Q14019_6));
	}

	@Override
	protected View getListerView() {
		return selView;
	}
}
