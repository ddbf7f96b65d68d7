package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqPlayerStaticUserDataQuery;
import com.branelia.fruit.uc.protos.StaticUserDataType;

import java.io.OutputStream;

/**
 * Asks for up to count of the player's own records of one type, after record id (0 for the
 * newest).
 */
public class StaticUserDataQueryReq extends BaseReq {
	private MsgReqPlayerStaticUserDataQuery req;

	public StaticUserDataQueryReq(StaticUserDataType type, long id, int count) {
		req = new MsgReqPlayerStaticUserDataQuery().setDataType(type).setId(id).setCount(count);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_STATIC_USER_DATA_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}
}
