/*
 * Shows a guide-only selector of WishProp.arrayType() and arrows its second row. On finishing, it
 * writes "求动" into the SendWishWindow's wish-type field, as if that row had been picked.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.WishProp;
import com.branelia.fruit.uc.ui.pick.ArraySelector;
import com.branelia.fruit.uc.ui.window.SendWishWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19013_6 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		ViewUtil.setText(((SendWishWindow)BaseStep.curtPopupUI.get("sendWish")).findViewById(R.id.wishType), "求动");
		
	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {
		final View v = ArraySelector.getGuideView("选择愿望", WishProp.arrayType());
		addUI(v, true, false, 0, 100);
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				ListView lv = (ListView) v.findViewById(R.id.listView);
				// Row 1 is assumed to be the "求动" entry named in the arrow and in onDestory;
				// ListView.getChildAt returns null before layout, which is why this runs in a
				// posted Runnable.
				View child = lv.getChildAt(1);
				selView = cpGameUI(child);
				selView.setOnClickListener(sel_L);
				addArrow(selView, 7, 0, 0, "选择\"求动\"");
			}
		});
	}

}
