/*
 * Non-forced guide step that highlights the main store button. When the step ends, it calls the
 * store window's guide with its fruit tab contents and index 0.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.ui.window.StoreWindow;

import java.util.List;

public class Quest19005_2 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		StoreWindow storeWindow = getStoreWindow();
		List<ItemBag> itemBags = storeWindow.getFruitTabContent();
		storeWindow.guide(itemBags, 0);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		View v = ctr.findViewById(R.id.storeBt);
		selView = cpGameUI(v);
		addArrow(selView, 3, 0, 0, getResString(R.string.Quest19005_2));
	}

}
