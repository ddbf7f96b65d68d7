package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class RecvAllReq extends BaseReq{

	@Override
	public short cmd() {
		return 466;
	}

	/**
	 * Command 466 is sent with an empty body.
	 */
	@Override
	protected void toBytes(OutputStream out) {
		
	}

}
