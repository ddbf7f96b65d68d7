/*
 * Sells a number of one bag's items. Callers use confirm(): when the item needs a confirmation,
 * the invoker passes itself as the dialog's callback, so onCall() starts it only after the player
 * agrees. Otherwise it starts at once. On success onOK() closes the tip, labels and shows the
 * result, and runs the optional refresh callback.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.Alert;

/**
 * Sells an amount of a bag. confirm() asks first when the item wants a sell confirmation; on
 * success the tip closes and the refresh callback runs.
 */
public class SellInvoker extends BaseInvoker implements CallBack {
	private ItemBag bag;
	private int amount;
	private Alert tip;
	private CallBack refresh;
	private ResultInfo rs;

	public SellInvoker(ItemBag bag, int amount, Alert tip, CallBack refresh) {
		this.bag = bag;
		this.amount = amount;
		this.tip = tip;
		this.refresh = refresh;
	}

	public void confirm() {
		if (bag.getItem().needSellConfirm())
			ctr.confirm("确定要卖出" + amount + "个" + bag.getItem().getName() + "吗?", this, null);
		else
			start();
	}

	@Override
	public void onCall() {
		start();
	}

	@Override
	protected String failMsg() {
		return "卖出物品失败";
	}

	@Override
	protected void fire() throws GameException {
		rs = GameBiz.getInstance().sellItem(bag.getId(), amount);
	}

	@Override
	protected String loadingMsg() {
		return "卖出物品";
	}

	@Override
	protected void onOK() {
		tip.dismiss();
		// The message is set on rs before updateUI receives it.
		rs.setMsg("卖出物品成功");
		ctr.updateUI(rs, true);
		if (refresh != null)
			refresh.onCall();
	}
}
