/*
 * Sends a manor-accident handling request whose only field is the integer op, serialized as
 * MsgReqManorDealWithAccident under its own command code.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqManorDealWithAccident;

import java.io.OutputStream;

public class ManorDealWithAccidentReq extends BaseReq{
	
	private MsgReqManorDealWithAccident req;
	
	public ManorDealWithAccidentReq(int op) {
		req = new MsgReqManorDealWithAccident().setOp(op);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MANOR_DEAL_WITH_ACCIDENT;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		writeProbuf(req, bout);
	}
}
