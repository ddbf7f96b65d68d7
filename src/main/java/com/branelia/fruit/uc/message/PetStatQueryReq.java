/*
 * Writes a fixed 6-byte body, the int target id followed by the short pet id, under
 * MSG_REQ_GUARD_STAT_QUERY.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class PetStatQueryReq extends BaseReq {

	private int targetId;
	private short petId;

	public PetStatQueryReq(int targetId, short petId) {
		this.targetId = targetId;
		this.petId = petId;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_GUARD_STAT_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		// The order of these two writes sets the byte layout: 4 bytes of target first, then 2
		// bytes of pet id.
		BytesUtil.putInt(out, this.targetId);
		BytesUtil.putShort(out, this.petId);
	}
}
