/*
 * Builds the binary wish creation request from a WishMakeInfo. The message size is computed once
 * in the constructor, so the same length is written as a prefix and used to write the string.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.WishMakeInfo;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class WishReq extends BaseReq {
	private WishMakeInfo wishMakeInfo;
	private int count;

	public WishReq(WishMakeInfo wishInfo) {
		this.wishMakeInfo = wishInfo;
		count = BytesUtil.sizeof(wishMakeInfo.getMessage());
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_WISH_MAKE;
	}

	@Override
	protected void toBytes(OutputStream os) {
		BytesUtil.putShort(os, wishMakeInfo.getPropId());
		BytesUtil.putInt(os, wishMakeInfo.getEndTime());
		BytesUtil.putInt(os, wishMakeInfo.getUpdateTime());
		BytesUtil.putInt(os, wishMakeInfo.getWishAmount());
		// The length prefix comes after a 2-byte prop id and three 4-byte ints, and directly
		// precedes the message bytes.
		BytesUtil.putInt(os, count);
		BytesUtil.putString(os, wishMakeInfo.getMessage(), count);
	}
}
