package com.branelia.fruit.uc.message;

import java.io.OutputStream;

/**
 * Command with an empty body. The command code alone identifies the request.
 */
public class GetSkillReq extends BaseReq {

	@Override
	public short cmd() {
		return 0x0192;
	}

	@Override
	protected void toBytes(OutputStream out) {
		
	}

}
