/*
 * Decodes the meet-rewards reply into a reward count and a converted result, both returned by
 * getters once fromBytes has run.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspMeetRewards;

public class MeetRewardsResp extends BaseResp {
	
	private int meetCount;
	
	private ResultInfo ri;

	@Override
	protected void fromBytes(byte[] bytes, int off) throws Exception {
		MsgRspMeetRewards resp = new MsgRspMeetRewards();
		ProtobufIOUtil.mergeFrom(bytes, resp, resp);
		meetCount = resp.getCount();
		ri = ResultInfo.convert2Client(resp.getRi());
	}

	public int getMeetCount() {
		return meetCount;
	}
	
	public ResultInfo getRi() {
		return ri;
	}

}
