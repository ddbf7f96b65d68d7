/*
 * Logs out a user by sending only the int id of the given User, which must be non-null when the
 * request is serialized.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class LogoutReq extends BaseReq {
	private User user;

	public LogoutReq(User user) {
		this.user = user;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_LOGOUT;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putInt(out, user.getId());
	}

}
