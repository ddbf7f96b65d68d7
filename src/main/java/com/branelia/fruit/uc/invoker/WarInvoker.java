/*
 * Sends one battle request and plays the battle back when possible. When the reply holds a log,
 * fire() caches it, builds a client log, downloads its images and sounds, and prepares a
 * BattleDriver, all before onOK. onOK() applies the result, manor and lord info to Account and
 * records a won fief. It then either opens the battle window with the combined callback or runs
 * that callback at once.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.battle.anim.BattleDriver;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.BattleAttackResp;
import com.branelia.fruit.uc.model.BattleLogInfoClient;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.window.BattleWindow;

/**
 * Fights a battle: type 1 attack, 2 sally, 3 storm during the siege. The battle is played back
 * when the reply carries its log; then onOk runs, then onLord (if given).
 */
public class WarInvoker extends BaseInvoker {
	private int type;
	private int target;
	private long fiefId;
	private long battleId;
	private CallBack onOk;
	private CallBack onLord;
	private BattleAttackResp resp;
	private BattleDriver battleDriver;

	public WarInvoker(int type, int target, long fiefId, long battleId, CallBack onOk, CallBack onLord) {
		this.type = type;
		this.target = target;
		this.fiefId = fiefId;
		this.battleId = battleId;
		this.onOk = onOk;
		this.onLord = onLord;
	}

	@Override
	protected String failMsg() {
		return "战斗失败";
	}

	@Override
	protected void fire() throws GameException {
		resp = GameBiz.getInstance().battleAttack(type, target, fiefId, battleId);
		if (resp.getBattleLogInfo() != null) {
			Account.battleLogCache.updateCache(resp.getBattleLogInfo());
			BattleLogInfoClient blic = new BattleLogInfoClient();
			blic.init(resp.getBattleLogInfo());
			// The downloads happen in fire, before the window is opened with this log.
			CacheMgr.downloadBattleImgAndSound(blic);
			battleDriver = new BattleDriver(blic);
		}
	}

	@Override
	protected String loadingMsg() {
		return "战斗中...";
	}

	@Override
	protected void onOK() {
		ctr.updateUI(resp.getRi(), true);
		if (resp.getMic() != null)
			Account.manorCache.updateManor(resp.getMic());
		if (resp.getLordInfoClient() != null)
			Account.myLordInfo = resp.getLordInfoClient();
		// A fief is added only when the type is not 2 and the log's battle result is 1. A reply
		// without a log adds nothing.
		if (type != 2 && resp.getBattleLogInfo() != null
				&& resp.getBattleLogInfo().getBattleResult().intValue() == 1)
			Account.richFiefCache.addFief(fiefId);
		// Both callbacks are wrapped into one so that onOk runs before onLord whether or not a
		// battle is played back. Either callback may be null.
		CallBack after = new CallBack() {
			public void onCall() {
				if (onOk != null)
					onOk.onCall();
				if (onLord != null)
					onLord.onCall();
			}
		};
		if (battleDriver != null)
			new BattleWindow().open(battleDriver, after);
		else
			after.onCall();
	}
}
