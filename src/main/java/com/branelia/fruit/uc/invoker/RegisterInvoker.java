/*
 * Registers a new game user with the chosen nickname and sex, then sets up its data. It saves the
 * AES key cache, pulls a full data sync, and fills the caches and Account from it. onOK()
 * refreshes the account bar, runs the optional callback and then calls openFirst().
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.AESKeyCache;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.SyncDataSet;
import com.branelia.fruit.uc.thread.CallBack;

/**
 * Creates the game user for the logged-in account, loads its data, then calls back and starts the
 * game as a new user (openFirst).
 */
public class RegisterInvoker extends BaseInvoker {
	private String nickName;
	private byte sex;
	private CallBack callBack;

	public RegisterInvoker(String nickName, byte sex, CallBack callBack) {
		this.nickName = nickName;
		this.sex = sex;
		this.callBack = callBack;
	}

	@Override
	protected String failMsg() {
		return "注册失败";
	}

	@Override
	protected void fire() throws GameException {
		// This is set first because BaseReq takes the sender id from Account.user. The sync
		// request sent next therefore carries the new user's id rather than 0.
		Account.user = GameBiz.getInstance().register(nickName, sex);
		AESKeyCache.save();
		SyncDataSet syncData = GameBiz.getInstance().userDataSyn2(0, 201213365);
		// When present, the synced user replaces the one register returned, so the farm show and
		// level check use the synced copy.
		if (syncData.userInfo != null)
			Account.user = syncData.userInfo.getData();
		CacheMgr.fillFarmShow(Account.user);
		CacheMgr.fillSyncDataSet(syncData);
		Account.setSyncDataAll(syncData);
		Account.checkLevel();
	}

	@Override
	protected String loadingMsg() {
		return "注册中...";
	}

	@Override
	protected void onOK() {
		ctr.updateAccountBar();
		if (callBack != null)
			callBack.onCall();
		ctr.openFirst();
	}
}
