/*
 * Sends the current position as a single long, an 8-byte body, under MSG_REQ_POS_UPDATE, using the
 * value passed to the constructor.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class PosUpdateReq extends BaseReq {
	private long posNow;

	public PosUpdateReq(long posNow) {
		this.posNow = posNow;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_POS_UPDATE;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putLong(out, this.posNow);
	}
}
