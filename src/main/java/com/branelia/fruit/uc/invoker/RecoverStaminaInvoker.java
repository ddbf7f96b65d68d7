/*
 * Asks the server to refill one hero's stamina at the given cost and keeps the returned ResultInfo
 * for onOK().
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.thread.CallBack;

/**
 * Pays to fill a hero's stamina. The reply's result carries the refreshed hero.
 */
public class RecoverStaminaInvoker extends BaseInvoker {
	private HeroInfoClient hic;
	private int cost;
	private CallBack callBack;
	private ResultInfo ri;

	public RecoverStaminaInvoker(HeroInfoClient hic, int cost, CallBack callBack) {
		this.hic = hic;
		this.cost = cost;
		this.callBack = callBack;
	}

	@Override
	protected String failMsg() {
		return "恢复体力失败";
	}

	@Override
	protected void fire() throws GameException {
		ri = GameBiz.getInstance().heroStaminaRecovery(hic.getId(), cost);
	}

	@Override
	protected String loadingMsg() {
		return "恢复体力中...";
	}

	@Override
	protected void onOK() {
		// Only the hero whose id matches hic is copied into hic, in place rather than replaced. A
		// reply with no hero list leaves hic as it was.
		if (ri.getHeroInfos() != null)
			for (HeroInfoClient h : ri.getHeroInfos())
				if (h.getId() == hic.getId())
					hic.update(h);
		// The UI update and the optional callback run after the hero data is current.
		ctr.updateUI(ri, true);
		if (callBack != null)
			callBack.onCall();
	}
}
