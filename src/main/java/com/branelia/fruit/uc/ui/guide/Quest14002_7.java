/*
 * Shows, as a message alert, the result that Quest14002_6 left under "resultInfo", with an arrow
 * pointing at it. A missing result gives an empty alert.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.ResultInfo;

public class Quest14002_7 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {

	}

	@Override
	protected void setUI() {
		ResultInfo ri = (ResultInfo) BaseQuest.curtPopupUI.get("resultInfo");
		if (ri == null) {
			setMsgAlert("", "");
		} else {
			setMsgAlert(ri.toDesc(true), "");
		}
		addArrow(selView, 7, 0, 0,
				getResString(R.string.Q14002_7));
	}

}
