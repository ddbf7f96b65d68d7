/*
 * Requests one page of bag buildings: start and count go straight into the protobuf message, which
 * toBytes writes with the inherited writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgBuildingInBagQueryReq;

import java.io.OutputStream;

/**
 * X0人口背包
 *
 */
public class BuildingInBagQueryReq extends BaseReq {
	private MsgBuildingInBagQueryReq req;
	
	public BuildingInBagQueryReq(int start, int count) {
		req = new MsgBuildingInBagQueryReq().setStart(start).setCount(count);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_BUILDING_IN_BAG_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
