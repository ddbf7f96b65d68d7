/*
 * Non-forced guide step that highlights the store's tool tab. When the step ends, it moves the bag
 * of item 7021 to the front of the tool list and passes the list to guide with index 2.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.ui.window.StoreWindow;

import java.util.List;

public class Quest19005_3 extends BaseQuest {

	private StoreWindow storeWindow;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		List<ItemBag> itemBags = storeWindow.getToolTabContent();
		int i=0;
		ItemBag ib = null;
		for (; i < itemBags.size(); i++) {
			ItemBag itemBag=itemBags.get(i);
			if (itemBag.getItemId() == 7021) {
				ib = itemBag;
				break;
			}
		}

		// The i != 0 check skips the move when the bag is already first. For [a, b, 7021], i is 2
		// and the list becomes [7021, a, b]. With no match, ib stays null and the order is
		// unchanged.
		if (i != 0 && ib != null) {
			itemBags.remove(i);
			itemBags.add(0, ib);
		}

		storeWindow.guide(itemBags, 2);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		storeWindow = getStoreWindow();
		selView = cpGameUI(storeWindow.findViewById(R.id.tool));
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19005_2));
	}
}
