/*
 * Removes one fief from the player's favourites and reports it. Because of the order in fire(), a
 * server call that throws leaves the local Account list untouched. onOK() shows the success alert
 * and then runs the callback, which may be null.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.thread.CallBack;

/**
 * Removes a fief from the favourites on the server and locally, then calls back.
 */
public class DelFavorateFief extends BaseInvoker {
	private long fiefId;
	private CallBack callBack;

	public DelFavorateFief(long fiefId, CallBack callBack) {
		this.fiefId = fiefId;
		this.callBack = callBack;
	}

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.DelFavorateFief_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		// The local list changes only after the server call returns.
		GameBiz.getInstance().favoriteFiefDel(fiefId);
		Account.deleteFavoriteFief(fiefId);
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.please_wait);
	}

	@Override
	protected void onOK() {
		ctr.alert(ctr.getString(R.string.DelFavorateFief_onOK), true);
		if (callBack != null)
			callBack.onCall();
	}
}
