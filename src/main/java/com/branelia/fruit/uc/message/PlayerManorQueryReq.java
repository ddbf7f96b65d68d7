/*
 * Builds a protobuf manor query for a list of user ids, which writeProbuf serializes under
 * MSG_REQ_PLAYER_MANOR_QUERY.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgPlayerManorQueryReq;

import java.io.OutputStream;
import java.util.List;

public class PlayerManorQueryReq extends BaseReq {

	private MsgPlayerManorQueryReq req;

	public PlayerManorQueryReq(List<Integer> userIds) {
		req = new MsgPlayerManorQueryReq().setUseridsList(userIds);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_PLAYER_MANOR_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
