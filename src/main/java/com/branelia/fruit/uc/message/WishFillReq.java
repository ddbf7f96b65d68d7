/*
 * Builds the wish fill request as a protobuf message; the constructor widens the short prop id and
 * byte fill type to int for the setters, and toBytes serializes it.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqWishFill;

import java.io.OutputStream;

public class WishFillReq extends BaseReq {
	private MsgReqWishFill req;
	
	public WishFillReq(int targetId, long wishId, short wishPropId, byte fillType, String message){
		req = new MsgReqWishFill().setTargetid(targetId).setWishid(wishId).setWishPropid((int) wishPropId).setFillType((int) fillType).setMessage(message);
	}
	
	@Override
	public short cmd() {
		return CMD.MSG_REQ_WISH_FILL2;
	}

	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}

}
