/*
 * Does all the preparation on the worker thread: fetching the log, building its client model,
 * downloading battle media and creating the driver. onOK then only opens the window with the
 * driver that is ready.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.battle.anim.BattleDriver;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BattleLogInfoClient;
import com.branelia.fruit.uc.protos.BattleLogInfo;
import com.branelia.fruit.uc.ui.window.BattleWindow;

/**
 * Loads a battle log (from the cache, else from the server) and plays it back.
 */
public class BattleLogInfoInvoker extends BaseInvoker {
	private long logId;
	private BattleDriver battleDriver;

	public BattleLogInfoInvoker(long logId) {
		this.logId = logId;
	}

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.BattleLogInfoInvoker_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		BattleLogInfo info = Account.battleLogCache.get(logId);
		// On a cache miss the log is fetched from the server and stored, so replaying the same log
		// later makes no request.
		if (info == null) {
			info = GameBiz.getInstance().battleLogInfoQuery(logId);
			Account.battleLogCache.updateCache(info);
		}
		BattleLogInfoClient blic = new BattleLogInfoClient();
		blic.init(info);
		// Runs before the driver is built, while still off the UI thread.
		CacheMgr.downloadBattleImgAndSound(blic);
		// Set only when fire succeeds; onOK reads it, and onFail never does.
		battleDriver = new BattleDriver(blic);
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.please_wait);
	}

	@Override
	protected void onOK() {
		new BattleWindow().open(battleDriver, null);
	}
}
