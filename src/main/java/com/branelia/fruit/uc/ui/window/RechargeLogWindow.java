/*
 * Shows the current user's recharge log from a URL built from the recharge server address, the
 * user id and the game id; the title appears once the page has fully loaded.
 */
package com.branelia.fruit.uc.ui.window;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;

/**
 * The user's recharge records, a page of the recharge server.
 */
public class RechargeLogWindow extends DirectWindow {

	public void open() {
		doOpen();
	}

	@Override
	public String getUrl() {
		return Config.rechargeUrl + "/charge/log?userId=" + Account.user.getId() + "&game="
				+ Config.gameId;
	}

	@Override
	public void setTitle(int newProgress) {
		// Any progress below 100 shows the loading text.
		if (newProgress == 100) {
			title.setText("充值记录");
		} else {
			title.setText("加载中…");
		}
	}
}
