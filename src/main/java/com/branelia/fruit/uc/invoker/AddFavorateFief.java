/*
 * Keeps the server and the local favourites in step by recording the fief in Account only after
 * the server call returns without throwing.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.AddFavorateFiefSucTip;

/**
 * Adds a fief to the favourites on the server and locally, shows the success tip, then calls back.
 */
public class AddFavorateFief extends BaseInvoker {
	private long fiefId;
	private CallBack callBack;

	public AddFavorateFief(long fiefId) {
		// With no callback, onOK only shows the success tip.
		this(fiefId, null);
	}

	public AddFavorateFief(long fiefId, CallBack callBack) {
		this.fiefId = fiefId;
		this.callBack = callBack;
	}

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.AddFavorateFief_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		GameBiz.getInstance().favoriteFiefAdd(fiefId);
		// Runs on the worker thread after the server accepted the add; if favoriteFiefAdd throws,
		// this line is skipped and the local favourites stay as they were.
		Account.addFavoriteFief(fiefId);
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.please_wait);
	}

	@Override
	protected void onOK() {
		new AddFavorateFiefSucTip().show();
		// The callback runs on the UI thread, after the tip has been shown.
		if (callBack != null)
			callBack.onCall();
	}
}
