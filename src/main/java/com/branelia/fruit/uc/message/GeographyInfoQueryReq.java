/*
 * Builds a protobuf geography query from a list of position values and writes it out through the
 * base class protobuf helper when serialized.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqGeographyInfoQuery;

import java.io.OutputStream;
import java.util.List;

public class GeographyInfoQueryReq extends BaseReq{

	private MsgReqGeographyInfoQuery req;
	public GeographyInfoQueryReq(List<Long> posList) {
		req = new MsgReqGeographyInfoQuery().setPosList(posList);
		
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_GEOGRAPHY_INFO_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
