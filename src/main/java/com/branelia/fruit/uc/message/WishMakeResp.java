/*
 * Decodes the wish creation reply from protobuf. It converts the protobuf wish and result into the
 * client model types and keeps the remaining count; the getters are meaningful only after
 * fromBytes.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.protos.MsgRspWishMake;

public class WishMakeResp extends BaseResp {
	private WishInfo wi;
	private ResultInfo resultInfo;
	private int remainCount;

	@Override
	protected void fromBytes(byte[] data, int start) throws Exception {
		MsgRspWishMake rsp = new MsgRspWishMake();
		// Parses the whole array; start is ignored.
		ProtobufIOUtil.mergeFrom(data, rsp, rsp);
		wi = WishInfo.convert2Client(rsp.getWi());
		resultInfo = ResultInfo.convert2Client(rsp.getRi());
		remainCount = rsp.getRemainCount();
	}

	public WishInfo getWi() {
		return wi;
	}

	public ResultInfo getResultInfo() {
		return resultInfo;
	}

	public int getRemainCount() {
		return remainCount;
	}

}
