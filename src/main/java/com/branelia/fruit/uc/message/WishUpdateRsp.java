/*
 * Decodes the wish update reply as result info followed by the wish, passing the offset returned
 * by decodeResultInfo on to decodeWishInfo.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.WishInfo;

public class WishUpdateRsp extends BaseResp {
	private ResultInfo rsinfo;
	private WishInfo wishInfo;

	@Override
	protected void fromBytes(byte[] data, int start) {
		rsinfo = new ResultInfo();
		wishInfo = new WishInfo();
		start = Decoder.decodeResultInfo(data, start, rsinfo);
		Decoder.decodeWishInfo(data, start, wishInfo);
	}

	public ResultInfo getRsinfo() {
		return rsinfo;
	}

	public WishInfo getWishInfo() {
		return wishInfo;
	}
}
