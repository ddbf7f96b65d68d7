/*
 * Decodes the draft reward reply by merging the bytes into its protobuf message, then keeps the
 * converted result info and the pop value for the getters.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspFiefReceiveDraftReward;

public class FiefReceiveDraftRewardResp extends BaseResp {

	private ResultInfo ri;
	private int pop;

	@Override
	public void fromBytes(byte[] bytes, int offset) throws Exception {
		MsgRspFiefReceiveDraftReward rsp = new MsgRspFiefReceiveDraftReward();
		ProtobufIOUtil.mergeFrom(bytes, rsp, rsp);

		ri = ResultInfo.convert2Client(rsp.getRi());
		pop = rsp.getPop();
	}

	public int getPop() {
		return pop;
	}

	public ResultInfo getRi() {
		return ri;
	}

}
