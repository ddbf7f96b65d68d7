/*
 * Sends only the MSG_PING_REQ command, because toBytes writes no body.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class PingReq extends BaseReq {
	@Override
	public short cmd() {
		return CMD.MSG_PING_REQ;
	}

	@Override
	protected void toBytes(OutputStream out) {
		
	}
}
