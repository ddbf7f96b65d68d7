/*
 * Sends the nearby wish query as fixed binary: an 8-byte title id followed by a 4-byte update
 * time, 12 bytes in all.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

/**
 * 查询指定用户附近的心愿者
 */
public class WishQueryReq extends BaseReq{
	private long titleId;
	private int updateTime;
	
	public WishQueryReq(long titleId, int updateTime){
		this.titleId = titleId;
		this.updateTime = updateTime;
	}
	
	@Override
	public short cmd() {
		return CMD.MSG_REQ_NEARBY_WISH_QUERY;
	}

	@Override
	protected void toBytes(OutputStream os) {
		BytesUtil.putLong(os, titleId);
		BytesUtil.putInt(os, updateTime);
	}

}
