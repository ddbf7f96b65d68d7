/*
 * Guide step that places the view cpGameUI returns for the map-entry control, points an arrow at
 * it, hides the tip and closes all popups on teardown.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Step102 extends BaseStep {
	private View v;

	@Override
	protected View getListerView() {
		return v;
	}

	@Override
	protected void onDestory() {
		ctr.closeAllPopup();
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		v = cpGameUI(ctr.findViewById(R.id.enterMap));
		addArrow(v, 3, 0, 0, getResString(R.string.step102_arrow));
	}

}
