/*
 * Builds the batch sale request for bag buildings: the list of Long ids is set unchanged on
 * MsgBuildingSellReq, and toBytes writes it through writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgBuildingSellReq;

import java.io.OutputStream;
import java.util.List;

/**
 * 批售人口背包
 *
 */
public class BuildingSellReq extends BaseReq {

	private MsgBuildingSellReq req;

	public BuildingSellReq(List<Long> ids) {
		req = new MsgBuildingSellReq().setIdsList(ids);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_BUILDING_SELL;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
