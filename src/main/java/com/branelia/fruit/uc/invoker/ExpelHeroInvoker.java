/*
 * Dismantles a hero on the server and reports the outcome. It then removes the hero from the local
 * hero cache and runs the optional callback. onOK reads the response that fire stored.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.HeroAbandonResp;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.thread.CallBack;

public class ExpelHeroInvoker extends BaseInvoker{
	
	protected HeroInfoClient heroInfoClient;
	protected HeroAbandonResp resp;
	protected CallBack cb;

	public ExpelHeroInvoker(HeroInfoClient heroInfoClient, CallBack cb) {
		this.heroInfoClient = heroInfoClient;
		this.cb = cb;
	}
	@Override
	protected String loadingMsg() {
		return "将领分解…";
	}

	@Override
	protected String failMsg() {
		return "将领分解失败";
	}

	@Override
	protected void fire() throws GameException {
		resp = GameBiz.getInstance().heroAbandon(heroInfoClient.getId());
	}
	
	@Override
	protected void onOK() {
		ResultInfo ri = resp.getRi();
		// When nothing is returned, a separate alert says so and the result keeps its own message.
		// Otherwise the result message is replaced with a success text before the UI update.
		if(ri.isReturnNothing()){
			ctr.alert("将领分解成功，可惜你什么也没得到。再接再厉，下次会好运。", false);
		}else{
			ri.setMsg("将领分解成功");
		}
		ctr.updateUI(ri, true);
		Account.heroInfoCache.delete(heroInfoClient.getId());
		if(cb != null)
			cb.onCall();
	}

}
