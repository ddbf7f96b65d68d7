/*
 * Builds the manor move request from the target position and userPos, both longs, and serializes
 * it as MsgManorMoveReq under the move command.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgManorMoveReq;

import java.io.OutputStream;

public class ManorMoveReq extends BaseReq {

	private MsgManorMoveReq req;

	/**
	 * @param pos
	 *            将要移动到的领地Id
	 * @param userPos
	 *            that 的userId
	 */
	public ManorMoveReq(long pos, long userPos) {
		req = new MsgManorMoveReq().setPos(pos).setUserPos(userPos);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MANOR_MOVE;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		writeProbuf(req, bout);
	}

}
