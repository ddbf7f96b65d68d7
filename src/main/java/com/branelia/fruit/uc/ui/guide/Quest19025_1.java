/*
 * Opens quest 19025: it closes every popup, then sets the "lingchong" icon, guide tip 1, the
 * title, the aim and the description from string resources.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19025_1 extends BaseQuest {

	public Quest19025_1() {
	}

	@Override
	protected View getListerView() {
		// The inherited `window` is the listened view here, rather than a selected control.
		return window;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		// The only tip work is to make `questTip` visible.
		ViewUtil.setVisible(questTip);
	}

	@Override
	protected void setUI() {

		ctr.closeAllPopup();
		setIcon("lingchong", false);
		setGuideTip(1);

		setTitle(getResString(R.string.quest19025_1_title));
		setAim();
		setDesc(getResString(R.string.quest19025_1_desc));
	}

}
