package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.thread.CallBack;

/**
 * Upgrades the manor building itself; the manor it heads is refreshed too.
 */
public class UpgradeManorInvoker extends UpgradeInvoker {

	public UpgradeManorInvoker(BuildingInfoClient bic, Building next, CallBack callBack) {
		super(bic, next, callBack);
	}

	@Override
	protected void onOK() {
		Account.manorCache.updateManor(resp.getMic());
		ctr.updateHouseOverlay(resp.getMic());
		super.onOK();
	}
}
