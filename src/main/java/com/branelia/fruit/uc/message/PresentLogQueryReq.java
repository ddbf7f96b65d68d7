/*
 * Builds a protobuf present-log query from a target and a list of ids, and writes it as the body
 * of the MSG_REQ_PRESENT_LOG_QUERY command.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqPresentLogQuery;

import java.io.OutputStream;
import java.util.List;

public class PresentLogQueryReq extends BaseReq {

	MsgReqPresentLogQuery req;
	public PresentLogQueryReq(int target, List<Long> ids) {
		super();
		req=new MsgReqPresentLogQuery().setTarget(target).setIdsList(ids);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_PRESENT_LOG_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
