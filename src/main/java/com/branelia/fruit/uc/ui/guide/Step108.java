/*
 * Quest step that reopens the quest tip and dotted line and outlines the first row of the seed
 * list Step107 stored, without playing a sound.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.SeedListWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step108 extends BaseQuest {
	View v;

	@Override
	protected void onDestory() {
		setTipGone();
	}

	@Override
	protected void playSound() {
	}

	@Override
	protected void setTip() {
		ViewUtil.setVisible(questTip);
		ViewUtil.setVisible(dottedLine);
		setIcon(null);
		setTitle("种植信息");
		setAim("#mission_plot#目标:了解种植步骤");
		setDesc(ctr.getResources().getString(R.string.step108_desc));
	}

	@Override
	protected void setUI() {
		// ListView.getChildAt(0) is the first row currently laid out and gives null when no rows
		// are laid out yet.
		selView = ((ListView) ((SeedListWindow) curtPopupUI.get("seedListWindow")).findViewById(R.id.listView)).getChildAt(0);
		selView = cpGameUI(selView);
		setDottedView(selView);
		setGuideTip(2);
	}

}
