/*
 * Wraps a target user id in a protobuf lord-info query, which writeProbuf serializes under
 * MSG_REQ_OTHER_LORD_INFO_QUERY as the message body.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqOtherLordInfoQuery;

import java.io.OutputStream;

public class OtherLordInfoQueryReq extends BaseReq {
	private MsgReqOtherLordInfoQuery req;

	public OtherLordInfoQueryReq(int target) {
		this.req = new MsgReqOtherLordInfoQuery().setTarget(target);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_OTHER_LORD_INFO_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
