/*
 * Sends a request to enlarge the building area, carrying the area as a long in a
 * MsgManorEnlargeReq.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgManorEnlargeReq;

import java.io.OutputStream;

// 扩大建筑区
public class ManorEnlargeReq extends BaseReq {
	
	private MsgManorEnlargeReq req;

	public ManorEnlargeReq(long area) {
		req = new MsgManorEnlargeReq().setArea(area);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MANOR_ENLARGE;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		writeProbuf(req, bout);
	}
}
