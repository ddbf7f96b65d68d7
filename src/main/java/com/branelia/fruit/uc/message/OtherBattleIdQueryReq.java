/*
 * Builds a protobuf request that asks for the battle ids of the given user id and sends it under
 * MSG_REQ_OTHER_BATTLEID_QUERY through the inherited writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqOtherBattleIdQuery;

import java.io.OutputStream;

public class OtherBattleIdQueryReq extends BaseReq {
	private MsgReqOtherBattleIdQuery req;

	public OtherBattleIdQueryReq(int userid) {
		this.req = new MsgReqOtherBattleIdQuery().setUserid(userid);
	}

	public short cmd() {
		return CMD.MSG_REQ_OTHER_BATTLEID_QUERY;
	}

	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}
}
