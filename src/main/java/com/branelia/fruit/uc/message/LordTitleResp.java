/*
 * Decodes the lord-title reply and keeps only its result, converted to the client ResultInfo form.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspLordTitle;

public class LordTitleResp extends BaseResp {
	private ResultInfo ri;

	@Override
	public void fromBytes(byte[] bytes, int off) throws Exception {
		MsgRspLordTitle resp = new MsgRspLordTitle();
		// The whole byte array is parsed as one message, and the message object acts as its own
		// schema.
		ProtobufIOUtil.mergeFrom(bytes, resp, resp);
		ri = ResultInfo.convert2Client(resp.getRi());
	}

	public ResultInfo getRi() {
		return ri;
	}
}
