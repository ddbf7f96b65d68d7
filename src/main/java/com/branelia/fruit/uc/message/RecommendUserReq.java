/*
 * Asks for recommended users; only the command is sent, with an empty body.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class RecommendUserReq extends BaseReq{

	@Override
	public short cmd() {
		return CMD.MSG_REQ_RECOMMEND_USER;
	}

	@Override
	protected void toBytes(OutputStream out) {
		
	}

}
