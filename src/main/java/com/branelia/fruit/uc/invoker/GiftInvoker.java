/*
 * Looks up the present log for a gift bag. If an entry comes back, it shows the gift received tip;
 * otherwise it uses the bag as an item through ItemInvoker. fire stores the query result in
 * licList, which onOK reads.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.GiftReceivedTip;

import java.util.ArrayList;
import java.util.List;

public class GiftInvoker extends BaseInvoker {

	private List<LogInfoClient> licList;
	private ItemBag bag;
	private CallBack callback;

	public GiftInvoker(ItemBag bag,CallBack callback) {
		this.bag = bag;
		this.callback=callback;
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.loading);
	}

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.load_failed);
	}

	@Override
	protected void fire() throws GameException {		
		List<Long> longList = new ArrayList<Long>();
		// The query always carries exactly one id: this bag's present log id.
		longList.add(bag.getPresentLogId());
		licList = GameBiz.getInstance().presentLogQurey(Account.user.getId(), longList);
		// The result goes through CacheMgr.fillLogUser before onOK reads it.
		CacheMgr.fillLogUser(licList);
	}

	@Override
	protected void onOK() {
		LogInfoClient lic = null;
		// Only the first entry is shown. A null or empty result starts ItemInvoker with the same
		// callback.
		if (licList != null && licList.size() > 0)
			lic = licList.get(0);
		if (lic != null)
			new GiftReceivedTip(Account.user,callback,bag).show(lic, GiftReceivedTip.Type.VISIBLE_FBLAYOUT);
		else
			new ItemInvoker(bag,Account.user).start(callback);
	}

}
