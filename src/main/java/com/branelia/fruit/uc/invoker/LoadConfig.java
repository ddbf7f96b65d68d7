/*
 * Loads every data cache through CacheMgr.init() and then hands control to home.login(). On
 * failure it shows the menu before the base failure handling, as CheckVersion does for the step
 * before it.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.ui.Home;

/**
 * Second start-up step: loads every data cache, then goes on to login.
 */
public class LoadConfig extends BaseInvoker {
	private Home home;

	public LoadConfig(Home home) {
		this.home = home;
	}

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.load_failed);
	}

	@Override
	protected void fire() throws GameException {
		CacheMgr.init();
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.LoadConfig_loadingMsg);
	}

	@Override
	protected void onOK() {
		home.login();
	}

	@Override
	protected void onFail(GameException e) {
		home.showMenu();
		super.onFail(e);
	}
}
