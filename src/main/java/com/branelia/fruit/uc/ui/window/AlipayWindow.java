package com.branelia.fruit.uc.ui.window;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.User;

/**
 * Recharge through Alipay: the order page of the recharge server, for the given user.
 */
public class AlipayWindow extends DirectWindow {
	private User user;

	public void open(User user) {
		this.user = user;
		doOpen();
	}

	@Override
	public String getUrl() {
		return Config.rechargeUrl + "/charge/orderAlipay?userId=" + Account.user.getId()
				+ "&targetId=" + user.getId() + "&game=" + Config.gameId;
	}

	@Override
	public void setTitle(int newProgress) {
		if (newProgress == 100) {
			title.setText("支付宝充值");
		} else {
			title.setText("加载中…");
		}
	}
}
