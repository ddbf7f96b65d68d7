/*
 * Sends a new wish using the protobuf WishInfo type, not the model class of the same name, plus a
 * flag, serialized by writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqWishMake;
import com.branelia.fruit.uc.protos.WishInfo;

import java.io.OutputStream;

public class WishMakeReq extends BaseReq {
	MsgReqWishMake req;

	public WishMakeReq(WishInfo wi, int flag) {
		req = new MsgReqWishMake().setWi(wi).setFlag(flag);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_WISH_MAKE2;
	}

	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}

}
