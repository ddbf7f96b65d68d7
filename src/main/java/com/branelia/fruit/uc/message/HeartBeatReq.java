/*
 * Heartbeat with an empty body; only its command code is sent.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class HeartBeatReq extends BaseReq {

	@Override
	public short cmd() {
		return CMD.MSG_REQ_HEARTBEAT;
	}

	@Override
	protected void toBytes(OutputStream out) {

	}

}
