/*
 * Decodes the manor move reply by merging the bytes into a MsgRspFiefMoveManor and keeping only
 * its result info, converted to the client ResultInfo.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspFiefMoveManor;

public class FiefMoveManorResp extends BaseResp {

	private ResultInfo ri;

	@Override
	public void fromBytes(byte[] bytes, int offset) throws Exception {
		MsgRspFiefMoveManor rsp = new MsgRspFiefMoveManor();
		ProtobufIOUtil.mergeFrom(bytes, rsp, rsp);

		ri = ResultInfo.convert2Client(rsp.getRi());
	}

	public ResultInfo getRi() {
		return ri;
	}

}
