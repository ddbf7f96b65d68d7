/*
 * Guide step that highlights the store button. When the step ends, it opens the store window in
 * guide mode with a one-bag list of item 9362 and index 2.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;

import java.util.ArrayList;
import java.util.List;

public class Quest19004_2 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		List<ItemBag> itemBags = new ArrayList<ItemBag>();
		ItemBag itemBag = fakeItemBag();
		itemBags.add(itemBag);
		// The bag is stored under "quest19004_2_itemBag" so that Quest19004_4 can show it in its
		// tool alert; that step removes the key when it ends.
		curtPopupUI.put("quest19004_2_itemBag", itemBag);
		getStoreWindow().guide(itemBags, 2);
	}

	/**
	 * Builds a bag of count 1 from cached item 9362. If the cache returns null for that id,
	 * item.getId() throws.
	 */
	private ItemBag fakeItemBag() {
		ItemBag itemBag = new ItemBag();
		Item item = CacheMgr.getItemByID((short) 9362);
		itemBag.setItemId(item.getId());
		itemBag.setItem(item);
		itemBag.setCount(1);
		return itemBag;
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		selView = cpGameUI(ctr.findViewById(R.id.storeBt));
		addArrow(selView, 2, 0, 0, getResString(R.string.Quest19004_2));
	}

}
