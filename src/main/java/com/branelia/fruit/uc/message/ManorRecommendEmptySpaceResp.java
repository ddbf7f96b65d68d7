/*
 * Decodes the recommendation reply and keeps only the suggested position, a long read directly
 * from the decoded message.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.protos.MsgRspManorRecommendEmptySpace;

public class ManorRecommendEmptySpaceResp extends BaseResp {
	
	private long pos;

	@Override
	public void fromBytes(byte[] bytes, int off) throws Exception {
		MsgRspManorRecommendEmptySpace resp = new MsgRspManorRecommendEmptySpace();
		ProtobufIOUtil.mergeFrom(bytes, resp, resp);
		pos = resp.getPos();
	}

	public long getPos() {
		return pos;
	}

}
