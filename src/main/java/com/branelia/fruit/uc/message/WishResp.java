/*
 * Decodes a binary wish reply into result info, a remaining count and the wish, read in that
 * order.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.WishInfo;

public class WishResp extends BaseResp {
	private ResultInfo rsinfo;
	private WishInfo wishInfo;
	private byte remainCount;

	@Override
	protected void fromBytes(byte[] data, int start) {
		rsinfo = new ResultInfo();
		wishInfo = new WishInfo();
		start = Decoder.decodeResultInfo(data, start, rsinfo);
		// The count is one byte between the two Decoder calls, so the offset must move by one
		// before the wish is read.
		remainCount = data[start];
		start++;
		Decoder.decodeWishInfo(data, start, wishInfo);
	}

	public ResultInfo getRsinfo() {
		return rsinfo;
	}

	public byte getRemain_count() {
		return remainCount;
	}

	public WishInfo getWishInfo() {
		return wishInfo;
	}
}
