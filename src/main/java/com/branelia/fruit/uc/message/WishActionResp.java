/*
 * Decodes the wish action reply from protobuf and exposes its converted result through getRi after
 * fromBytes runs.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspWishAction;

public class WishActionResp extends BaseResp {
	private ResultInfo ri;

	@Override
	public void fromBytes(byte[] data, int start) throws Exception {
		MsgRspWishAction rsp = new MsgRspWishAction();
		// Parses all of data; start is not used.
		ProtobufIOUtil.mergeFrom(data, rsp, rsp);
		ri = ResultInfo.convert2Client(rsp.getRi());
	}

	public ResultInfo getRi() {
		return ri;
	}
	
}
