/*
 * Runs one step of a guided tutorial: the player confirms using one store item, and the step sends
 * the item-use request and applies the response. setUI shows the item's tool tip and, on a later
 * UI pass, puts the arrow on a copy of its OK button. questFire sends the request and starts image
 * downloads for the items that come back. doOk applies the reply to the UI and the manor cache.
 * onDestory leaves the result in curtPopupUI for the next step.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.ItemUseResp;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.ui.alert.ToolUseTip;
import com.branelia.fruit.uc.ui.window.StoreWindow;

import java.util.List;

public class Quest14002_6 extends BaseQuest {

	/**
	 * Reply from the item-use call, saved by questFire and read by doOk; doOk skips the
	 * manor-cache updates while it is null.
	 */
	private ItemUseResp resp;
	private StoreWindow storeWindow;
	/**
	 * Result from the reply, shared between doOk, which refreshes the UI with it, and onDestory,
	 * which publishes it.
	 */
	private ResultInfo ri;

	@Override
	protected View getListerView() {
		return selView;
	}

	public Quest14002_6() {
		this.initQuestInvoker();
	}

	@Override
	protected void onDestory() {
		// Stores the result under "resultInfo" so that Quest14002_7 can show its description.
		curtPopupUI.put("resultInfo", ri);
	}

	@Override
	protected void setUI() {
		storeWindow = getStoreWindow();
		final View v = ctr.inflate(R.layout.alert_tool);
		ToolUseTip.setValue(v, storeWindow
				.getSelItemBag((short) 9212), true);
		addUI(v);
		// The copy and arrow are posted to the handler, so they run after the inflated tip has
		// been added by addUI.
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUI(v.findViewById(R.id.okBt));
				selView.setOnClickListener(sel_L);
				addArrow(selView, 7, 0, 0,
						getResString(R.string.Q14002_6));
			}
		});
	}

	@Override
	protected void questFire() throws GameException {
		ItemBag ib = null;
		// Looks up the same store entry (9212) that setUI showed, so the request uses the bag the
		// player saw.
		ib = storeWindow.getSelItemBag((short) 9212);
		User user = Account.user;
		resp = GameBiz.getInstance().itemUse(user.getId(), ib.getId(),
				ib.getItemId());
		ri = resp.getRi();
		List<ItemBag> fips = resp.getRi().getItemPack();
		// Only item images that the controller does not already have are downloaded, using
		// Config.imgUrl as the base.
		if (fips != null && !fips.isEmpty())
			for (ItemBag item : fips) {
				if (!Config.getController().hasPic(item.getItem().getImage()))
					ImageLoader.getInstance().downloadInCase(
							item.getItem().getImage(), Config.imgUrl);
			}
	}

	@Override
	protected void doOk() {
		ctr.updateUI(ri, true);
		if (Account.manorCache != null && resp != null) {
			int i;
			// Each building in the reply goes into the manor cache's bag; the manor info itself is
			// replaced only when the reply carries one.
			for (i = 0; i < resp.getBics().size(); i++) {
				Account.manorCache.addBuidingInBag(resp.getBics().get(i));
			}
			if (resp.getMic() != null) {
				Account.manorCache.updateManor(resp.getMic());
			}
		}
		// The store window is refreshed before the base class finishes the step.
		storeWindow.onCall();
		super.doOk();
	}
}
