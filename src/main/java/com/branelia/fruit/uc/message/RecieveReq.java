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
		return 456;
	}

	@Override
	protected void toBytes(OutputStream out) {
		// The body is only the farm id written as a long.
		BytesUtil.putLong(out, farmId);
	}

}
