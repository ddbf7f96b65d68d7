/*
 * Sends the MSG_REQ_MANOR_POP_RECOVER command with an empty body, because toBytes writes nothing.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

/** 
 * 即时恢复庄园人气值
 */
public class PlayerManorPopRecoverReq extends BaseReq {
	@Override
	public short cmd() {
		return CMD.MSG_REQ_MANOR_POP_RECOVER;
	}

	@Override
	protected void toBytes(OutputStream out) {
		
	}
}
