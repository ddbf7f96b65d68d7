/*
 * Builds the binary wish update request. It writes the wish id as an 8-byte long, then prop id,
 * end time, update time, amount, the message length and the message, as WishReq does.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.WishMakeInfo;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class WishUpdateReq extends BaseReq {
	private long wishId;
	private WishMakeInfo info;
	private int count;

	public WishUpdateReq(long wishId, WishMakeInfo info) {
		this.wishId = wishId;
		this.info = info;
		// Size is computed once so the written prefix and the written message bytes agree.
		count = BytesUtil.sizeof(info.getMessage());
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_WISH_UPDATE;
	}

	@Override
	protected void toBytes(OutputStream os) {
		BytesUtil.putLong(os, wishId);
		BytesUtil.putShort(os, info.getPropId());
		BytesUtil.putInt(os, info.getEndTime());
		BytesUtil.putInt(os, info.getUpdateTime());
		BytesUtil.putInt(os, info.getWishAmount());
		BytesUtil.putInt(os, count);
		BytesUtil.putString(os, info.getMessage(), count);
	}
}
