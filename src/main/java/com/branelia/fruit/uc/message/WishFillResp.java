/*
 * Decodes the wish fill reply from protobuf into client model objects: result info for the filling
 * user and for the target, the updated wish, a remaining count and an extra parameter. The getters
 * return these only after fromBytes has run; before that they hold null or zero.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.protos.MsgRspWishFill;

public class WishFillResp extends BaseResp {
	private ResultInfo selfInfo;
	private ResultInfo targetInfo;
	private WishInfo wishInfo;
	private int remainCount;
	private int param;
	
	@Override
	protected void fromBytes(byte[] data, int start) throws Exception {
		MsgRspWishFill rsp = new MsgRspWishFill();
		// Reads the whole data array; start is not used.
		ProtobufIOUtil.mergeFrom(data, rsp, rsp);
		selfInfo = ResultInfo.convert2Client(rsp.getSelfRi());
		targetInfo = ResultInfo.convert2Client(rsp.getTargetRi());
		wishInfo = WishInfo.convert2Client(rsp.getWi());
		remainCount = rsp.getRemainCount();
		param = rsp.getParam();
	}

	public ResultInfo getSelfInfo() {
		return selfInfo;
	}

	public ResultInfo getTargetInfo() {
		return targetInfo;
	}

	public WishInfo getWishInfo() {
		return wishInfo;
	}

	public int getParam() {
		return param;
	}

	public int getRemainCount() {
		return remainCount;
	}
	

}
