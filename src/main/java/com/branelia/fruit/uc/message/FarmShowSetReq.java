/*
 * Converts a FarmShow into a MsgFarmShowSetReq once, in the constructor, so farmShow must be
 * non-null there; toBytes writes the stored message as the body.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.protos.MsgFarmShowSetReq;

import java.io.OutputStream;

public class FarmShowSetReq extends BaseReq {
	private MsgFarmShowSetReq req;

	public FarmShowSetReq(FarmShow farmShow) {
		req = new MsgFarmShowSetReq()
				.setInfo(farmShow.convert2FarmShowInfo());
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FARM_SHOW_SET2;
	}

	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}
}
