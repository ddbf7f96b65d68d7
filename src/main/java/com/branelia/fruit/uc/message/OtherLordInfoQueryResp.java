/*
 * Decodes a lord-info reply and wraps its info message in an OtherLordInfoClient, which getOlic
 * exposes.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.protos.MsgRspOtherLordInfoQuery;

public class OtherLordInfoQueryResp extends BaseResp {
	/**
	 * Null until fromBytes runs, and each later decode replaces it with a new wrapper.
	 */
	private OtherLordInfoClient olic;

	@Override
	public void fromBytes(byte[] bs, int idx) throws Exception {
		MsgRspOtherLordInfoQuery rsp = new MsgRspOtherLordInfoQuery();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		olic = new OtherLordInfoClient();
		olic.setInfo(rsp.getInfo());
	}

	public OtherLordInfoClient getOlic() {
		return olic;
	}

}
