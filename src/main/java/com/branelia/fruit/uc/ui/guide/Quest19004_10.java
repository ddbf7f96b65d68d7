/*
 * Guide step that inflates the single-steal result alert, fills it with a sample result, adds it
 * to the UI and points an arrow at it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.ui.alert.StealSingleTip;

import java.util.ArrayList;
import java.util.List;

public class Quest19004_10 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		selView = ctr.inflate(R.layout.alert_single_steal);
		// The ResultInfo is built locally with a one-entry item pack holding five of item 2001.
		// The alert therefore always shows this fixed result.
		ResultInfo ri = new ResultInfo();
		ItemBag itemBag = new ItemBag();
		itemBag.setItemId((short) 2001);
		itemBag.setCount(5);
		itemBag.setItem(CacheMgr.getItemByID((short) 2001));
		List<ItemBag> list = new ArrayList<ItemBag>();
		list.add(itemBag);
		ri.setItemPack(list);
		StealSingleTip.setValue(selView, ri);
		addUI(selView);
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19004_10));
	}

}
