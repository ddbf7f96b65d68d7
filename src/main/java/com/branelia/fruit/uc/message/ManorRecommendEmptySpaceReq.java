/*
 * Asks for an empty manor space near the given position, sent as the single pos field of
 * MsgReqManorRecommendEmptySpace.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqManorRecommendEmptySpace;

import java.io.OutputStream;

public class ManorRecommendEmptySpaceReq extends BaseReq {
	
	private MsgReqManorRecommendEmptySpace req;

	public ManorRecommendEmptySpaceReq(long pos) {
		req = new MsgReqManorRecommendEmptySpace().setPos(pos);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MANOR_RECOMMEND_EMPTY_SPACE;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		writeProbuf(req, bout);
	}
}
