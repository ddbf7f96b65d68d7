/*
 * Answers another user's dating wish. fire() sends wish action 2 for the wish and its owner, with
 * the wish's dating funds divided down. onOK() prepends a comment by the current user, stamped
 * with the current time in seconds, to the caller's list. It then alerts with the result text and
 * runs the optional callback.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.WishActionResp;
import com.branelia.fruit.uc.model.CommentInfo;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.thread.CallBack;

import java.util.List;

/**
 * Answers a dating wish (wish action type 2, paying the wish's dating funds), puts the answer at
 * the head of the caller's comment list and calls back.
 */
public class RespDatingInvoker extends BaseInvoker {
	private List result;
	private CallBack callBack;
	private WishInfo wi;
	private WishActionResp resp;

	public RespDatingInvoker(List result, CallBack callBack, WishInfo wi) {
		this.result = result;
		this.callBack = callBack;
		this.wi = wi;
	}

	@Override
	protected String failMsg() {
		return "响应失败";
	}

	@Override
	protected void fire() throws GameException {
		// This is integer division: funds of 25000 send 2, and anything under 10000 sends 0.
		resp = GameBiz.getInstance().wishAction(wi.getId(), wi.getUserid(), 2,
				wi.getWishProp().getDatingFunds() / 10000);
	}

	@Override
	protected String loadingMsg() {
		return "响应约会处理中...";
	}

	@Override
	protected void onOK() {
		CommentInfo info = new CommentInfo();
		info.setUser(Account.user);
		info.setTime((int) (System.currentTimeMillis() / 1000));
		// Index 0 puts the new answer at the head of the caller's list.
		result.add(0, info);
		ctr.alert("响应成功<br>" + resp.getRi().toDesc(false), true);
		if (callBack != null)
			callBack.onCall();
	}
}
