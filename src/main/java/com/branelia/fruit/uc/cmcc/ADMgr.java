/*
 * Maps a reward level from 1 to 3 to a recharge amount and starts the payment for it. Per-level
 * totals come from dictionary entries or from a fixed telecom table; the carrier flags that choose
 * between them are read once, when the class loads. The amount a level asks for is its total minus
 * the previous level's total, which getText shows divided by 100 and pay sends to the CMCC SMS
 * order, the telecom payment or the recharge window.
 */
package com.branelia.fruit.uc.cmcc;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.tel189.Tel198Pay;
import com.branelia.fruit.uc.ui.window.RechargeWindow;

public class ADMgr {
	/**
	 * Cumulative totals indexed by level - 1, so only levels 1 to 3 are valid and anything else
	 * throws.
	 */
	static public int[] LEVEL_DEFAULT = new int[] {
			CacheMgr.dictCache.getDictInt(1410, 1),
			CacheMgr.dictCache.getDictInt(1410, 2),
			CacheMgr.dictCache.getDictInt(1410, 3) };
	static public int[] LEVEL_TELECOM = new int[] {500, 1000, 1500 };

	static public boolean isTel189 = Config.isTelecom();
	static public boolean isCMCC = Config.isCMCC();

	public static int getLevelAmountTotal(int level) {
		if (isTel189)
			return LEVEL_TELECOM[level - 1];
		else
			return LEVEL_DEFAULT[level - 1];
	}

	/**
	 * Level 1 pays its whole total; a higher level pays only the step from the level below.
	 * Telecom example: level 3 pays 1500 - 1000 = 500.
	 */
	private static int getLevelAmountPay(int level) {
		if (level == 1)
			return getLevelAmountTotal(level);
		else if (isTel189)
			return LEVEL_TELECOM[level - 1] - LEVEL_TELECOM[level - 2];
		return LEVEL_DEFAULT[level - 1] - LEVEL_DEFAULT[level - 2];
	}

	public static String getText(int level) {
		int price = getLevelAmountPay(level);
		// Integer division drops the remainder, so a step of 550 is shown as 5.
		int money = price / 100;
		return isCMCC || isTel189 ? "点击后从本机话费中扣除"+money+"元，立刻领奖" : "前往充值中心，充值" + money + "元，立刻领奖";
	}

	public static int getImage() {
		return isCMCC || isTel189 ? R.drawable.cmcc_ad_recharge2
				: R.drawable.cmcc_ad_recharge;
	}
	
	public static void pay(int level){
		int price = getLevelAmountPay(level);
		// CMCC takes precedence if both flags are set, and nothing happens when no recharge model
		// matches the price.
		if (isCMCC) {
			CMCCRechargeModel model = CMCCRechargeModelCache
					.getModel(price);
			if (model != null) {
				CMCCChargeInvoker invoker= new CMCCChargeInvoker(model, Account.user);
				invoker.start();
			}
		} else if (isTel189) {
			Tel198Pay.pay(Account.user.getId(), price);
		} else {
			new RechargeWindow().open(Account.user);
		}
	}
}
