/*
 * First step of quest 14012. setTip makes the quest tip visible with its description, and setUI
 * closes all popups and shows guide tip 1 with the quest title, no icon and the aim marker.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14012_1 extends BaseQuest{

	@Override
	protected void onDestory() {
	 
	}

	@Override
	protected View getListerView() {
		return guideTip;
	}

	@Override
	protected void setTip() {
		ViewUtil.setVisible(questTip);
		setDesc(getResString(R.string.quest14012_1_desc));
	}

	@Override
	protected void setUI() {
		ctr.closeAllPopup();
		setIcon(null);
		setGuideTip(1);
		setTitle(getResString(R.string.quest14012_1_title));
		setAim();
	}
	
}
