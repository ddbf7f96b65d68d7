/*
 * Points the player at the store button. When the step ends, it opens the store window's guide on
 * the first fruit bag with item id 2901.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.ui.window.StoreWindow;

import java.util.ArrayList;
import java.util.List;

public class Quest14004_2 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		List<ItemBag> fruits = Account.store.getFruit();
		List<ItemBag> itemBags = new ArrayList<ItemBag>();
		// Keeps at most one bag, the first match; with no match, the guide receives an empty list.
		for (ItemBag ib : fruits) {
			if (ib.getItemId() == 2901) {
				itemBags.add(ib);
				break;
			}
		}
		// The store window is fetched by its "storeWindow" key and cast, so it must have been
		// registered in Config under that name.
		StoreWindow sw = (StoreWindow) Config.getGameUI("storeWindow");
		sw.guide(itemBags, 0);
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		View v = ctr.findViewById(R.id.storeBt);
		selView = cpGameUI(v);
		addArrow(selView, 2, 0, 0,
				getResString(R.string.Quest14004_2));
	}

}
