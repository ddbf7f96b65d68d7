/*
 * Arrows the store button. When onDestory runs, a bag holding one of item 9156 is put at the front
 * of the list returned by the store window's getToolTabContent. The bag is also saved under
 * "quest19018_6_itemBag", and that list is then handed to guide with 2.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.ui.window.StoreWindow;

import java.util.List;

public class Quest19018_6 extends BaseQuest{
	
	@Override
	protected void onDestory() {
		//插入打招呼的ItemBag
		StoreWindow sw = getStoreWindow();
		List<ItemBag> itemBags = sw.getToolTabContent();
		ItemBag itemBag = fakeItemBag();
		//插到最前面
		itemBags.add(0,itemBag);
		curtPopupUI.put("quest19018_6_itemBag", itemBag);
		sw.guide(itemBags,2);
		
	}
	
	/**
	 * Looks the item up in CacheMgr by its short id and takes both setItemId and setItem from that
	 * one Item, so the bag's id and object agree. The count is fixed at 1.
	 */
	private ItemBag fakeItemBag(){
		ItemBag itemBag = new ItemBag();
		Item item = CacheMgr.getItemByID((short) 9156);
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
		View v = ctr.findViewById(R.id.storeBt);
		selView = cpGameUI(v);
		addArrow(selView,
				2, 0, 0,
				getResString(R.string.Quest19018_6_arrow));
	}


	@Override
	protected View getListerView(){
		return selView;
	}
}
