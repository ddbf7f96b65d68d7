/*
 * Highlights the second row (index 1) of the garden list window shared as "gardenListWindow", and
 * shows guide tip 1 with 100 under the quest's title and description. On destroy, it redraws the
 * garden overlay and refreshes the garden site list so the new planting appears.
 */
package com.branelia.fruit.uc.ui.guide;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.window.GardenListWindow;

public class Quest14003_9 extends BaseQuest {

	private LinearLayout v;

	@Override
	protected void onDestory() {

		ctr.getGmap().getGardenMapOverlay()
				.drawGardenOverlay();
		Config.getController().refreshGardenSiteList();
	}

	@Override
	protected void setTip() {
		this.setTitle(ctr.getResources().getString(R.string.quest14003_title));
		this.setAim();
		this.setDesc(getResString(R.string.quest14003_9_desc));
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		GardenListWindow glw = (GardenListWindow) curtPopupUI
				.get("gardenListWindow");
		ListView lv = (ListView) glw.findViewById(R.id.listView);
		// Index 1 assumes the list shows at least two rows; getChildAt returns null when fewer are
		// visible.
		v = (LinearLayout) lv.getChildAt(1);
		selView = cpGameUI(v);
		setGuideTip(1, 100);
	}
}
