/*
 * Takes a user off the blacklist. fire() makes only the server call; onOK() then drops the user
 * from the local Account blacklist and alerts. Every message fills the user's nickname into a
 * string resource with StringUtil.repParams.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Takes the user off the blacklist on the server, then off the local one.
 */
public class DeleteBlackListInvoker extends BaseInvoker {
	private User user;

	public DeleteBlackListInvoker(User user) {
		this.user = user;
	}

	@Override
	protected String failMsg() {
		return StringUtil.repParams(ctr.getString(R.string.DeleteBlackListInvoker_failMsg), user.getNickName());
	}

	@Override
	protected void fire() throws GameException {
		GameBiz.getInstance().blackListDel(user.getId());
	}

	@Override
	protected String loadingMsg() {
		return StringUtil.repParams(ctr.getString(R.string.DeleteBlackListInvoker_loadingMsg), user.getNickName());
	}

	@Override
	protected void onOK() {
		// The local list is changed only here, so after a failed server call it still holds the
		// user.
		Account.deleteBlackList(user);
		ctr.alert(StringUtil.repParams(ctr.getString(R.string.DeleteBlackListInvoker_onOK), user.getNickName()), true);
	}
}
