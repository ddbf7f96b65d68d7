/*
 * Asks to delete one wish; the body is only the wish id, written as an 8-byte long under the wish
 * delete command.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class WishDelReq extends BaseReq {
	private long wishId;
	
	public WishDelReq(long wishId){
		this.wishId = wishId;
	}
	
	@Override
	public short cmd() {
		return CMD.MSG_REQ_WISH_DEL;
	}

	@Override
	protected void toBytes(OutputStream os) {
		BytesUtil.putLong(os, wishId);
	}

}
