/*
 * Asks where to find the server, sending an empty body.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.access.PrefAccess;
import com.branelia.fruit.uc.config.Config;

import java.io.OutputStream;

public class QueryServerReq extends BaseReq{

	@Override
	public short cmd() {
		return CMD.MSG_REQ_SERVER_WHERE;
	}

	@Override
	protected void toBytes(OutputStream out) {

	}
	
	@Override
	protected int getUserId() {
		// Sends user id 0 until Config has a controller, and the stored user's id after that.
		return Config.getController() != null ? PrefAccess.getUser().getId() : 0;
	}
}
