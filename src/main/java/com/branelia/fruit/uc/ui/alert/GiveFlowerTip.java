/*
 * Lets the user spend funds to give flowers to a wish, choosing among fixed amounts. show() stores
 * the wish, a click picks an amount and checks funds, and GiveFlowerInvoker posts the action,
 * reloads that wish and refreshes the cache. On success a local comment entry is put at the head
 * of the caller's list, and the caller's callback runs so it can redraw.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.WishActionResp;
import com.branelia.fruit.uc.model.CommentInfo;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.network.WishConnector;

import java.util.ArrayList;
import java.util.List;

public class GiveFlowerTip extends Alert implements View.OnClickListener {

	private View content;
	private View option_1;
	private View option_2;
	private View option_3;
	private View option_4;

	/**
	 * Caller-owned comment list; onOK() inserts the new flower entry at index 0.
	 */
	private List result;
	private com.branelia.fruit.uc.thread.CallBack back;

	private static final int layout = R.layout.alert_flower;

	public GiveFlowerTip(List _result, com.branelia.fruit.uc.thread.CallBack cb) {
		content = controller.inflate(R.layout.alert_flower);
		option_1 = content.findViewById(R.id.option_1);
		option_2 = content.findViewById(R.id.option_2);
		option_3 = content.findViewById(R.id.option_3);
		option_4 = content.findViewById(R.id.option_4);
		option_1.setOnClickListener(this);
		option_2.setOnClickListener(this);
		option_3.setOnClickListener(this);
		option_4.setOnClickListener(this);
		result = _result;
		back = cb;
	}

	/**
	 * Wish being supported; set by show() and read by the invoker.
	 */
	private WishInfo wi;

	public void show(WishInfo _wi) {
		super.show(content);
		wi = _wi;
	}

	/**
	 * Options 1 to 3 give 1, 10 or 100 flowers of type 1; any other view, option_4 included, only
	 * dismisses.
	 */
	@Override
	public void onClick(View v) {
		if (v == option_1) {
			giveFlower(1, 1);
		} else if (v == option_2) {
			giveFlower(1, 10);
		} else if (v == option_3) {
			giveFlower(1, 100);
		}
		dismiss();
	}

	private void giveFlower(int type, int amount) {
		// Each flower costs 10 funds, so 10 flowers need 100; with less than that, a ToActionTip
		// for the cost opens instead of the request.
		int cost = amount * 10;
		if (Account.user.getFunds() < cost) {
			new ToActionTip(1, cost).show();
		} else {
			new GiveFlowerInvoker(type, amount).start();
		}
	}

	class GiveFlowerInvoker extends BaseInvoker {
		private int type, amount;

		public GiveFlowerInvoker(int type, int amount) {
			this.type = type;
			this.amount = amount;
		}

		@Override
		protected String loadingMsg() {
			return "正在处理";
		}

		@Override
		protected String failMsg() {
			return "失败";
		}

		private WishActionResp resp;

		@Override
		protected void fire() throws GameException {
			// Runs the wish action, then refetches the wish from the SNS service so copyFromSns
			// updates it in place, and passes it to fillWishInfos as a one-element list.
			resp = GameBiz.getInstance().wishAction(wi.getId(), wi.getUserid(),
					type, amount);
			wi.copyFromSns(WishConnector.querySingleWish(Config.snsUrl
					+ "/userWish/get", wi.getId()));
			List<WishInfo> infos = new ArrayList<WishInfo>();
			infos.add(wi);
			CacheMgr.fillWishInfos(infos);
		}

		@Override
		protected void onOK() {
			dismiss();
			CommentInfo info = new CommentInfo();
			info.setUser(Account.user);
			// Comment time is in whole seconds since the epoch, cast to int.
			int time = (int) (System.currentTimeMillis() / 1000);
			info.setTime(time);
			info.setFlower(amount);
			result.add(0, info);
			controller.alert("顶愿成功<br>" + resp.getRi().toDesc(false), true);
			back.onCall();
		}

	}

}
