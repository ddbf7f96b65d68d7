/*
 * Sends an action on a wish as a protobuf message: the constructor fills wish id, target, type and
 * amount, and toBytes writes it through writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqWishAction;

import java.io.OutputStream;

public class WishActionReq extends BaseReq {
	private MsgReqWishAction req;
	
	public WishActionReq(long wishid, int target, int type, int amount){
		req = new MsgReqWishAction().setWishid(wishid).setTarget(target).setType(type).setAmount(amount);
	}
	
	@Override
	public short cmd() {
		return CMD.MSG_REQ_WISH_ACTION;
	}

	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}

}
