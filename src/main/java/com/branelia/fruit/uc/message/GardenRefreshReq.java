/*
 * Requests a map refresh for a rectangular area, written as four ints for its edges followed by
 * the long tile id.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class GardenRefreshReq extends BaseReq {
	private int left;
	private int right; 
	private int bottom; 
	private int top;
	private long tileId;
	public GardenRefreshReq(int left, int right, int bottom, int top,
			long tileId) {
		super();
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		this.top = top;
		this.tileId = tileId;
	}
	@Override
	public short cmd() {
		return CMD.MSG_REQ_MAP_REFRESH;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putInt(out, left);
		BytesUtil.putInt(out, right);
		BytesUtil.putInt(out, bottom);
		BytesUtil.putInt(out, top);
		BytesUtil.putLong(out, tileId);
	}

}
