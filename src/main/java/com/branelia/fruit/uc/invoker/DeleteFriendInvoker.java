/*
 * Deletes a friend. fire() makes only the server call; onOK() then removes the user from the local
 * Account friend list and alerts. Each message fills the user's nickname into a string resource
 * with StringUtil.repParams.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Deletes the friend on the server, then from the local friend list.
 */
public class DeleteFriendInvoker extends BaseInvoker {
	private User user;

	public DeleteFriendInvoker(User user) {
		this.user = user;
	}

	@Override
	protected String failMsg() {
		return StringUtil.repParams(ctr.getString(R.string.DeleteFriendInvoker_failMsg), user.getNickName());
	}

	@Override
	protected void fire() throws GameException {
		GameBiz.getInstance().deleteFriend(user.getId());
	}

	@Override
	protected String loadingMsg() {
		return StringUtil.repParams(ctr.getString(R.string.DeleteFriendInvoker_loadingMsg), user.getNickName());
	}

	@Override
	protected void onOK() {
		// The local list changes only after the server call succeeded, so a failure keeps the
		// friend listed.
		Account.deleteFriend(user);
		ctr.alert(StringUtil.repParams(ctr.getString(R.string.DeleteFriendInvoker_onOK), user.getNickName()), true);
	}
}
