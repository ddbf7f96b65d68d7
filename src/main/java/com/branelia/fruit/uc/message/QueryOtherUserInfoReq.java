/*
 * Sends a protobuf query for other users' info under the MSG_REQ_USER_INFO_QUERY2 command,
 * carrying the given list of user ids.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgQueryOtherUserInfoReq;

import java.io.OutputStream;
import java.util.List;

public class QueryOtherUserInfoReq extends BaseReq{

	MsgQueryOtherUserInfoReq req;
	
	public QueryOtherUserInfoReq(List<Integer> userids) {
		super();
		req = new MsgQueryOtherUserInfoReq().setUseridsList(userids);
	}
	@Override
	public short cmd() {
		return CMD.MSG_REQ_USER_INFO_QUERY2;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
