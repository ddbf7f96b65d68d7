/*
 * Sends the draft reward receive command; the request has no body, only the command code.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class FiefReceiveDraftRewardReq extends BaseReq {

	public FiefReceiveDraftRewardReq() {
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FIEF_RECEIVE_DRAFT_REWARD;
	}

	@Override
	protected void toBytes(OutputStream os) {
	}

}
