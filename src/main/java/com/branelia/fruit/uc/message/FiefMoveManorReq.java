/*
 * Sends the manor move command; its protobuf body, set once in the constructor, holds the target
 * id and the fief id.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqFiefMoveManor;

import java.io.OutputStream;

public class FiefMoveManorReq extends BaseReq {

	private MsgReqFiefMoveManor req;

	public FiefMoveManorReq(int targetId, long fiefid) {
		req = new MsgReqFiefMoveManor().setTarget(targetId).setFiefid(fiefid);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FIEF_MOVE_MONAR;
	}
	
	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}

}
