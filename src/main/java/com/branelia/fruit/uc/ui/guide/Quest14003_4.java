/*
 * Points the player at the first row of the garden list popup. It reads the GardenMarker stored as
 * the tag of that row's icon, and on destroy publishes it as "gardenMarker", which is read by
 * Quest14003_5 and Quest14003_7.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.ui.window.GardenListWindow;

public class Quest14003_4 extends BaseQuest {

	private LinearLayout line;
	private GardenMarker gm;
	private View v;

	@Override
	protected void setUI() {
		setUnforceGuide();
		// The current popup is cast to GardenListWindow, so this step depends on Quest14003_3
		// having opened that window.
		GardenListWindow glw = (GardenListWindow) ctr.getCurPopupUI();
		ListView lv = (ListView) glw.findViewById(R.id.listView);
		line = (LinearLayout) lv.getChildAt(0);
		v = cpGameUI(line);
		View iconView = line.findViewById(R.id.gardenIcon);
		// The marker comes from the icon's tag rather than from a data lookup, so the row must
		// already be bound by the list adapter.
		gm = (GardenMarker) iconView.getTag();
		addArrow(v, 7, 0, -10,
				getResString(R.string.quest14003_4_arrow_msg));
	}

	@Override
	protected View getListerView() {
		return v;
	}

	@Override
	protected void onDestory() {
		curtPopupUI.put("gardenMarker", gm);
	}
}
