/*
 * Requests meet rewards with the command code alone; no body bytes are written.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class MeetRewardsReq extends BaseReq {

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MEET_REWAEDS2;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		
	}

}
