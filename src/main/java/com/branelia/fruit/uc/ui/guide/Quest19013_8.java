/*
 * Shows a guide-only selector of the category values the stored SendWishWindow derives from
 * getWish((byte) 2), and arrows its first row. On finishing, it scrolls the window's form to its
 * bottom. setUI stores the window in the sendWish field, so it must run before onDestory.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.ui.pick.ArraySelector;
import com.branelia.fruit.uc.ui.window.SendWishWindow;

public class Quest19013_8  extends BaseQuest {

	private SendWishWindow sendWish;
	
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		final ScrollView scroll = (ScrollView) sendWish.findViewById(R.id.scroll_frame);
		final LinearLayout layout = (LinearLayout) sendWish.findViewById(R.id.send_frame);
		
		//设置ScrollView向上位移
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A 900-pixel form in a 600-pixel ScrollView gives an off of 300, and the view
				// scrolls down by 300. If the form fits, off is zero or negative and nothing
				// scrolls.
				int off = layout.getMeasuredHeight() - scroll.getHeight();
				if (off > 0) {
					scroll.scrollTo(0, off);
				}
			}
		});
	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {
		sendWish = (SendWishWindow)BaseStep.curtPopupUI.get("sendWish");
		String[] values = sendWish.getSortValues(CacheMgr.wishCache.getWish((byte) 2));
		final View v = ArraySelector.getGuideView("选择愿望分类", values);
		addUI(v, true, false, 0, 100);
		handler.post(new Runnable() {
			@Override
			public void run() {
				ListView lv = (ListView) v.findViewById(R.id.listView);
				View child = lv.getChildAt(0);
				selView = cpGameUI(child);
				selView.setOnClickListener(sel_L);
				addArrow(selView, 7, 0, 0, "选择\"打招呼\"");
			}
		});
	}
}
