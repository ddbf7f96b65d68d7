/*
 * Builds a protobuf request that carries a single fief id, sent under command code 1009 and
 * written through the base class protobuf helper.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqFiefTax;

import java.io.OutputStream;

public class FiefTaxReq extends BaseReq{

	private MsgReqFiefTax req;
	public FiefTaxReq(long fiefId) {
		req = new MsgReqFiefTax().setFiefid(fiefId);
	}
	@Override
	public short cmd() {
		return 1009;
	}

	@Override
	protected void toBytes(OutputStream out) {
		this.writeProbuf(req, out);
	}

}
