/*
 * Requests harvest statistics for one target user, always asking for the first 1000 entries from
 * index 0; the layout is int target id, short start, short count.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class GetUserStatReq extends BaseReq {
	private short start;
	private short count;
	private int targetId;

	public GetUserStatReq(int targetId) {
		this.start = 0;
		this.count = 1000;
		this.targetId = targetId;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_HARVEST_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putInt(out, targetId);
		BytesUtil.putShort(out, start);
		BytesUtil.putShort(out, count);
	}

}
