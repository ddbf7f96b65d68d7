/*
 * Sends the fief NPC fight command; its protobuf body, built once in the constructor, carries only
 * the fief id.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqFiefFightNpc;

import java.io.OutputStream;

public class FiefFightNpcReq extends BaseReq {

	private MsgReqFiefFightNpc req;

	public FiefFightNpcReq(long fiefid) {
		req = new MsgReqFiefFightNpc().setFiefid(fiefid);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FIEF_FIGHT_NPC;
	}

	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}
}
