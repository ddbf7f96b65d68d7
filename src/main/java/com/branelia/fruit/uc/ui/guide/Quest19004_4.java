/*
 * Guide step that shows a tool-use alert for the bag Quest19004_2 stored under
 * "quest19004_2_itemBag" and highlights the alert's OK button. When the step ends, it removes that
 * key and calls the store window's guide with an empty list and index 0.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.ui.alert.ToolUseTip;
import com.branelia.fruit.uc.ui.window.StoreWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class Quest19004_4 extends BaseQuest {
	private View content;
	private ItemBag itemBag;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		curtPopupUI.remove("quest19004_2_itemBag");
		StoreWindow sw = (StoreWindow) Config.getGameUI("storeWindow");
		List<ItemBag> list = new ArrayList<ItemBag>();
		sw.guide(list, 0);

	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {
		content = ctr.inflate(R.layout.alert_tool);
		itemBag = (ItemBag) curtPopupUI.get("quest19004_2_itemBag");
		ToolUseTip.setValue(content, itemBag, true);
		ViewUtil.setVisible(content, R.id.okBt);
		ViewUtil.setGone(content, R.id.goShop);
		addUI(content);
		// The OK button is copied inside a posted Runnable, so the copy is made after addUI and
		// the alert's layout. The copy also gets sel_L as its click listener.
		handler.post(new Runnable() {

			@Override
			public void run() {
				selView = cpGameUI(content.findViewById(R.id.okBt));
				selView.setOnClickListener(sel_L);
				addArrow(selView, 7, 0, 0,
						getResString(R.string.Quest19004_4));
			}
		});

	}

}
