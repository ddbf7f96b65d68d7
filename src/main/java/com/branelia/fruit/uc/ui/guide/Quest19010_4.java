/*
 * Shows the building image that Quest19010_3 stored under "building" and arrows a copy of it, then
 * removes the entry when done; the previous step must have run first or the lookup yields null.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19010_4 extends BaseQuest {

	@Override
	protected View getListerView() {
		return null;
	}

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.remove("building");
	}

	@Override
	protected void setUI() {
		final View v = (View) BaseStep.curtPopupUI.get("building");
		addUI(v, 160, 130);

		// Posted so the copy is taken after the added view has been laid out.
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUIWithoutBG(v);
				selView.setOnClickListener(sel_L);
				addArrow(selView, 7, -5, 0, getResString(R.string.Q19010_4));
			}
		});
	}
}
