/*
 * Queries the users in a rectangular region with a fixed-layout body: four ints for left, right,
 * bottom and top, an int start, a short count, and the long tile id.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class RegionUserReq extends BaseReq {
	private int left;
	private int right;
	private int bottom;
	private int top;
	/**
	 * The request always sends start 0 and count 50, and nothing in this class changes them.
	 */
	private int start = 0;
	private short count = 50;
	private long tileId;
	public RegionUserReq(int left, int right, int bottom, int top, long tileId){
		this.left = left;
		this.right = right;
		this.bottom=bottom;
		this.top = top;
		this.tileId = tileId;
	}
	@Override
	public short cmd() {
		return CMD.MSG_REQ_REGION_USER_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putInt(out, left);
		BytesUtil.putInt(out, right);
		BytesUtil.putInt(out, bottom);
		BytesUtil.putInt(out, top);
		BytesUtil.putInt(out, start);
		BytesUtil.putShort(out, count);
		BytesUtil.putLong(out, tileId);
	}

}
