/*
 * Queries players near a tile; the tileId argument is sent as the pos field of
 * MsgReqNearbyPlayerQuery under the nearby-player command.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqNearbyPlayerQuery;

import java.io.OutputStream;

public class NearbyPlayerQueryReq extends BaseReq{
	
	private MsgReqNearbyPlayerQuery req;
	public NearbyPlayerQueryReq(long tileId) {
		req = new MsgReqNearbyPlayerQuery().setPos(tileId);
	}
	@Override
	public short cmd() {
		return CMD.MSG_REQ_NEARBY_PLAYER_QUERY;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		writeProbuf(req, bout);
	}

}
