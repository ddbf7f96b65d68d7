/*
 * Requests machine-play statistics with the command code alone; toBytes writes no body bytes.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class MachinePlayStatDataReq extends BaseReq{

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MACHINE_PLAY_STAT_DATA;
	}

	@Override
	protected void toBytes(OutputStream bout) {
	}

}
