/*
 * Sends the farm item pick command with a body of the target id as an int, the farm id as a long
 * and a one-byte flag, in that order.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class FarmItemPickReq extends BaseReq {

	private int targetId;
	private long farmId;
	private byte flag;

	public FarmItemPickReq(int targetId, long farmId, byte flag) {
		this.targetId = targetId;
		this.farmId = farmId;
		this.flag = flag;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FARM_ITEM_PICK;
	}

	@Override
	protected void toBytes(OutputStream os) {
		BytesUtil.putInt(os, targetId);
		BytesUtil.putLong(os, farmId);
		BytesUtil.putByte(os, flag);
	}

}
