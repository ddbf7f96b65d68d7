/*
 * Adds a user to the server blacklist. In onOK it then adds them to the local blacklist, shows an
 * alert with their nickname and removes them from the local friend list.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.StringUtil;

public class PullBlackFriend extends BaseInvoker {

	User user;

	public PullBlackFriend(User user) {
		this.user = user;
	}

	@Override
	protected String failMsg() {
		return StringUtil.repParams(ctr.getString(R.string.PullBlackFriend_failMsg), user.getNickName());
	}

	@Override
	protected void fire() throws GameException {
		GameBiz.getInstance().blackListAdd(user.getId());		
	}

	@Override
	protected String loadingMsg() {
		return StringUtil.repParams(ctr.getString(R.string.PullBlackFriend_loadingMsg), user.getNickName());
	}

	@Override
	protected void onOK() {
		// The local lists change only in onOK, after fire's blackListAdd call.
		Account.addBlackList(user);
		Config.getController().alert(StringUtil.repParams(ctr.getString(R.string.PullBlackFriend_onOK), user.getNickName()), true);
		Account.deleteFriend(user);
	}

}
