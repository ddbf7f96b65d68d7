/*
 * Sends the manor user id query for one fief; its protobuf body, built in the constructor, carries
 * only the fief id.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgFiefManorUseridQueryReq;

import java.io.OutputStream;

public class FiefManorUseridQueryReq extends BaseReq {

	private MsgFiefManorUseridQueryReq req;

	public FiefManorUseridQueryReq(long fiefid) {
		req = new MsgFiefManorUseridQueryReq().setFiefid(fiefid);
	}


	@Override
	public short cmd() {
		return CMD.MSG_REQ_FIEF_MANOR_USERID_QUERY;
	}

	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}

}
