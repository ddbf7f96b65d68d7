/*
 * Points the player at the first seed in the seed list window left by Quest14003_5. It reads that
 * row's SeedProp from the tag of its icon, and on destroy publishes it as "seedProp" for
 * Quest14003_7.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.ui.window.SeedListWindow;

public class Quest14003_6 extends BaseQuest {

	private SeedListWindow seedListWindow;
	private View content;
	private SeedProp sp;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		curtPopupUI.put("seedProp", sp);
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		seedListWindow = (SeedListWindow) curtPopupUI.get("seedListWindow");
		ListView lv = (ListView) seedListWindow.findViewById(R.id.listView);
		content = lv.getChildAt(0);
		sp = (SeedProp) content.findViewById(R.id.seedIcon).getTag();
		selView = cpGameUI(content);
		addArrow(selView, 7, 0, -5,
				getResString(R.string.quest14003_6_arrow_msg));
	}
}
