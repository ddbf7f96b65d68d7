/*
 * Asks to receive from all farms at once, sending no body.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class RecvAllReq extends BaseReq{

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FARM_RECEIVE_ALL;
	}

	@Override
	protected void toBytes(OutputStream out) {
		
	}

}
