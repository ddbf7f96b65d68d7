/*
 * Puts the fief id, prop id, type and count into a MsgReqFiefDraft built in the constructor;
 * writeProbuf writes it as the fief draft body.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqFiefDraft;

import java.io.OutputStream;

public class FiefDraftReq extends BaseReq {

	private MsgReqFiefDraft req;

	public FiefDraftReq(long fiefid, int propid, int type, int count) {
		req = new MsgReqFiefDraft().setFiefid(fiefid).setPropid(propid)
				.setType(type).setCount(count);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FIEF_DRAFT;
	}

	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}

}
