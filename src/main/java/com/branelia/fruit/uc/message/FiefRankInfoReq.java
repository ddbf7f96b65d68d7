/*
 * Requests fief ranking data; the protobuf body holds the rank type, offset and count, all set
 * once in the constructor and written by writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.FiefRankType;
import com.branelia.fruit.uc.protos.MsgReqFiefRankInfo;

import java.io.OutputStream;

public class FiefRankInfoReq extends BaseReq {

	private MsgReqFiefRankInfo req;

	public FiefRankInfoReq(FiefRankType type, int offset, int count) {
		req = new MsgReqFiefRankInfo().setType(type).setOffset(offset)
				.setCount(count);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FIEF_RANK_INFO;
	}

	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}

}
