/*
 * Harvests one garden. fire sends the farm id, keeps the response, its result info and steal
 * count, and starts an image download for each received item. onOK updates the account bar, shows
 * the receive tip, plays the collection sound, removes the garden from Account.myGardens and
 * refreshes the garden views.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.RecieveResp;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.ui.alert.ReceiveSingleTip;

public class RecvGarden extends BaseInvoker {

	/**
	 * Leaves garden null, so a subclass must set garden before fire reads garden.getFarm().
	 */
	protected RecvGarden() {
	}

	public RecvGarden(Garden g) {
		garden=g;
	}

	protected Garden garden;
	protected RecieveResp resp;
	protected ResultInfo rs;
	protected int steal;

	@Override
	protected void beforeFire() {
		super.beforeFire();
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.RecvGarden_loadingMsg);
	}

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.RecvGarden_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		resp = GameBiz.getInstance().receive(garden.getFarm().getId());
		rs = resp.getRsinfo();
		steal = resp.getSteal();
		// Downloads are requested for every item in the pack, with no check for pictures already
		// held.
		for(ItemBag itemBag : rs.getItemPack())	
			ImageLoader.getInstance().downloadInCase(itemBag.getItem().getImage(), Config.imgUrl);
	}

	@Override
	protected void onOK() {
		ctr.getAccountBar().updateUI(rs,true);
		new ReceiveSingleTip().show(garden, resp);
		SoundMgr.play(R.raw.collection);
		// The garden leaves Account.myGardens before the controller's garden update and site list
		// refresh are called.
		Account.myGardens.remove(garden);
		ctr.updateGarden(garden);
		ctr.refreshGardenSiteList();
	}

}
