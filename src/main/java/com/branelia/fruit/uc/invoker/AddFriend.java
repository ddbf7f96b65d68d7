/*
 * Substitutes the user's nickname into the loading, failure and success strings. Unlike the fief
 * invoker, the local friend list is changed in onOK on the UI thread, not in fire.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Adds the user as a friend on the server, then to the local friend list.
 */
public class AddFriend extends BaseInvoker {
	private User user;

	public AddFriend(User user) {
		this.user = user;
	}

	@Override
	protected String failMsg() {
		return StringUtil.repParams(ctr.getString(R.string.AddFriend_failMsg), user.getNickName());
	}

	@Override
	protected void fire() throws GameException {
		// Only the user id is sent; the whole User object is kept for the local list and the
		// messages.
		GameBiz.getInstance().addFriend(user.getId());
	}

	@Override
	protected String loadingMsg() {
		return StringUtil.repParams(ctr.getString(R.string.AddFriend_loadingMsg), user.getNickName());
	}

	@Override
	protected void onOK() {
		// Reached only when addFriend did not throw, so a failed request leaves the local list
		// unchanged.
		Account.addFriend(user);
		ctr.alert(StringUtil.repParams(ctr.getString(R.string.AddFriend_onOK), user.getNickName()), true);
	}
}
