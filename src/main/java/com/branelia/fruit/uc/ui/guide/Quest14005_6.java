/*
 * Shows the purchase success message built from the "resultInfo" that Quest14005_5 stored, with
 * ri.toDesc(true) giving the spending text, and points an arrow at selView.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.ResultInfo;

public class Quest14005_6 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		ResultInfo ri = (ResultInfo)BaseQuest.curtPopupUI.get("resultInfo");
		setMsgAlert("购买成功<br>花费金钱<br>" + ri.toDesc(true), "");
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest14005_8));
	}
}
