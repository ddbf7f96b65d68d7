package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class MachinePlayStatDataReq extends BaseReq{

	@Override
	public short cmd() {
		return 706;
	}

	/**
	 * No payload. The command code alone makes up this request.
	 */
	@Override
	protected void toBytes(OutputStream bout) {
	}

}
