/*
 * Asks the server to divine a battle on the defending fief and shows the named outcome in a
 * forecast tip. The constructor takes the fief id and battle id from the battle info. fire sends
 * them with the divine type and turns the returned result id into a cached DiviningConfig. onOK
 * shows the text that fire built, so it relies on fire having run. When the battle has already
 * ended, the current screen is closed and a war-end notice is shown instead of the usual failure
 * alert.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.BattleDivineResp;
import com.branelia.fruit.uc.model.DiviningConfig;
import com.branelia.fruit.uc.model.RichBattleInfoClient;
import com.branelia.fruit.uc.ui.alert.ForecastTip;
import com.branelia.fruit.uc.ui.alert.WarEndInfromTip;

public class BattleDivineInvoker extends BaseInvoker{
	
	/**
	 * Divine type codes, sent to the server as the third argument of battleDivine.
	 */
	public static final int DIVINE_ORDINARY = 1;		//普通占卜
	public static final int DIVINE_ACCEPT_ATTACK = 2;	//受降
	public static final int DIVINE_TAKE_BY_ATTACK = 3;	//攻占
	
	private long fiefid;
	private long battleId;
	private int type;
	private BattleDivineResp resp;
	private DiviningConfig dc;
	private StringBuilder forecastDesc;
	private RichBattleInfoClient rbic;
	
	public BattleDivineInvoker(RichBattleInfoClient rbic, int _type) {
		this.type = _type;
		this.rbic = rbic;
		this.fiefid = rbic.getBattleInfo().getBbic().getDefendFiefid();
		this.battleId = rbic.getId();
	}
	
	@Override
	protected String failMsg() {
		return ctr.getString(R.string.BattleDivineInvoker_failMsg);
	}
	@Override
	protected void onFail(GameException e) {
		// 1028: the battle has already ended
		if(e.getResult() == 1028){
			Config.getController().goBack();
			// The attacker gets the sally end type and the defender the attack type; any other
			// user falls back to the standard failure handling.
			if (Account.user.getId() == rbic.getBattleInfo().getBbic().getAttacker()) {
				new WarEndInfromTip()
						.show(WarEndInfromTip.EndType.sally, rbic.getBattleInfo().getBbic().getDefendFiefid());
			} else if (Account.user.getId() == rbic.getBattleInfo().getBbic()
					.getDefender()) {
				new WarEndInfromTip()
						.show(WarEndInfromTip.EndType.attack, rbic.getBattleInfo().getBbic().getDefendFiefid());
			} else {
				super.onFail(e);
			}
		}else{
			super.onFail(e);
		}
		
	}
	@Override
	protected void fire() throws GameException {
		resp = GameBiz.getInstance().battleDivine(fiefid, battleId, type);
		dc = (DiviningConfig) CacheMgr.diviningConfigCache.get(resp.getDivineResult());
		forecastDesc = new StringBuilder(dc.getName());
		// Puts a line break after the first character of the name, so a name ABC is shown as
		// A<br>BC.
		forecastDesc.insert(1, "<br>");
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.BattleDivineInvoker_failMsg);
	}

	@Override
	protected void onOK() {
		new ForecastTip().show(forecastDesc.toString());
	}

}
