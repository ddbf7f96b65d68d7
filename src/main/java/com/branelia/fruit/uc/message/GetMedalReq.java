/*
 * Sends a medal query for one target user; the payload is just that user's int id.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class GetMedalReq extends BaseReq {
	private int targetId;

	public GetMedalReq(int targetId) {
		this.targetId = targetId;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MEDAL_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putInt(out, targetId);
	}

}
