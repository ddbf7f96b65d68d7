/*
 * Guide step that points an arrow at the first seed-list row and waits for a tap on it, hiding the
 * guide tip.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.SeedListWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step109 extends BaseStep {
	ImageView v;

	@Override
	protected View getListerView() {
		return v;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void setUI() {
		ListView lv = ((ListView) ((SeedListWindow) curtPopupUI
				.get("seedListWindow")).findViewById(R.id.listView));
		// The entry is removed right after the lookup, so no later step can read the seed list
		// window from curtPopupUI.
		curtPopupUI.remove("seedListWindow");

		View fl = lv.getChildAt(0);

		v = cpGameUI(fl);
		addArrow(v, 7, 0, 0, "点击种子");

	}
	
	@Override
	protected void playSound() {
	}

}
