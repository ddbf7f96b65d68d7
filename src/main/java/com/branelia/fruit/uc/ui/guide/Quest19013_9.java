/*
 * Arrows the send button of the stored SendWishWindow and makes the wish request. questFire sends
 * a fixed WishInfo through GameBiz.wishMake and keeps the response. doOk then applies the response
 * to the account, UI and skill-count cache before calling super.doOk. The constructor calls
 * initQuestInvoker.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.WishMakeResp;
import com.branelia.fruit.uc.protos.BaseWishInfo;
import com.branelia.fruit.uc.protos.WishInfo;
import com.branelia.fruit.uc.ui.window.SendWishWindow;

public class Quest19013_9 extends BaseQuest {

	private WishMakeResp wishResp;
	
	public Quest19013_9(){
		initQuestInvoker();
	}
	
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {

	}

	@Override
	protected void setTip() {
		

	}

	@Override
	protected void setUI() {
		SendWishWindow sendWish = (SendWishWindow)BaseStep.curtPopupUI.get("sendWish");
		selView = cpGameUI(sendWish.findViewById(R.id.sendwish));
		addArrow(selView, 3, 0, 0, getResString(R.string.Q19013_9));
	}
	
	@Override
	protected void questFire() throws GameException {
		wishResp = GameBiz.getInstance().wishMake(buildProtobufWishInfo(), 0);
		
	}
	
	@Override
	protected void doOk() {
		// doOk reads wishResp, so it relies on questFire having succeeded first; otherwise
		// wishResp is null.
		Account.addWishInfo(wishResp.getWi());
		wishResp.getResultInfo();
		ctr.updateUI(wishResp.getResultInfo(), true);
		
		// 更新技能剩余次数
		Account.skillRemainingCountCache.updateCount((short) 0,
				wishResp.getRemainCount());
		
		super.doOk();

	}
	
	/**
	 * Builds a wish for prop 2002 with an amount of one, a fixed message, and an end time of
	 * 12*60*60 = 43,200 after curTime, which is twelve hours if serverTime returns milliseconds.
	 */
	private WishInfo buildProtobufWishInfo(){
		int curTime = (int) (Config.serverTime() / 1000);
		int endTime = Integer.valueOf(12).intValue() * 60 * 60 + curTime;
		BaseWishInfo bi = new BaseWishInfo()
				.setPropid(2002)
				.setEndTime(endTime)
				.setUpdateTime(curTime)
				.setWishAmount(1)
				.setMessage("这家伙很懒,一个字都没留下");
		return new WishInfo().setBi(bi);
	}
	
}
