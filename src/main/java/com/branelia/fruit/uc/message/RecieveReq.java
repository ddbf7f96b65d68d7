/*
 * Asks to receive from one farm; the whole body is the farm id, written as an eight-byte long.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class RecieveReq extends BaseReq{

	private long farmId;
	public RecieveReq(long farmId){
		this.farmId = farmId;
	}
	@Override
	public short cmd() {
		return CMD.MSG_REQ_FARM_RECEIVE;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putLong(out, farmId);
	}

}
