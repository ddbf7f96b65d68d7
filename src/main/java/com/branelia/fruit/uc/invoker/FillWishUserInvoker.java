/*
 * Completes a wish's data before the caller's callback runs, and can also attach the wisher's
 * guild to a GuildWishData. fire first refuses another user's wish when the current user is on
 * that user's blacklist. It then reloads the wish from the social service unless its state is 3.
 * It fills in the guild when a GuildWishData was given and the wisher has a guild, and finally
 * fills the remaining wish details from the cache.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.GuildWishData;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.network.WishConnector;
import com.branelia.fruit.uc.thread.CallBack;

public class FillWishUserInvoker extends BaseInvoker {

	private WishInfo wi;
	private GuildWishData gwd;
	private CallBack callBack;
	
	public FillWishUserInvoker(GuildWishData gwd, CallBack callBack) {
		this.wi = gwd.getWi();
		this.gwd = gwd;
		this.callBack = callBack;
	}
	
	/**
	 * With this constructor gwd stays null, so the guild lookup is skipped.
	 */
	public FillWishUserInvoker(WishInfo wi, CallBack callBack) {
		this.wi = wi;
		this.callBack = callBack;
	}
	
	@Override
	protected String failMsg() {
		return ctr.getString(R.string.FillWishUserInvoker_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		if (wi != null) {
			if (Account.user.getId() != wi.getUserid() && GameBiz.getInstance().blackListCheck(wi.getUserid()))
				throw new GameException("你在TA的黑名单里，不能进行此项操作");
			if (wi.getState() != 3) {
				wi.copyFromSns(WishConnector.querySingleWish(Config.snsUrl + "/userWish/get", wi.getId()));
			}
			if (gwd != null && wi.getWisher().getGuildid() > 0 ) {
				gwd.setBgic(CacheMgr.bgicCache.get(wi.getWisher().getGuildid()));
			}
			CacheMgr.fillWishInfo(wi);
		}
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.query);
	}

	@Override
	protected void onOK() {
		callBack.onCall();
	}

}
