/*
 * Asks for the manors inside a rectangle, together with the user's position, sent as a protobuf
 * body.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgRegionManorQueryReq;
import com.branelia.fruit.uc.protos.Region;

import java.io.OutputStream;

public class RegionManorQueryReq extends BaseReq {

	private MsgRegionManorQueryReq req;

	public RegionManorQueryReq(int left, int bottom, int right, int top, long userPos) {
		// The arguments arrive as left, bottom, right, top, which differs from RegionUserReq's
		// left, right, bottom, top.
		Region region = new Region().setLeft(left).setBottom(bottom).setRight(right).setTop(top);
		req = new MsgRegionManorQueryReq().setRegion(region).setUserPos(userPos);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_REGION_MANOR_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
