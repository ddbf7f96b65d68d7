/*
 * Sends the farm destroy command; its whole body is the pit id, written as a long.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class DestroyPitReq extends BaseReq {

	private long pitId;

	public DestroyPitReq(long pitId) {
		this.pitId = pitId;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FARM_DESTROY;
	}

	@Override
	protected void toBytes(OutputStream os) {
		BytesUtil.putLong(os, pitId);
	}

}
