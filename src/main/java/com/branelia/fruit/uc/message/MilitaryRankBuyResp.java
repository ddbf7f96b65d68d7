/*
 * Decodes the rank purchase reply into a client result and the exploit value, which is read
 * directly as an int.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspMilitaryRankBuy;

public class MilitaryRankBuyResp extends BaseResp {
	private ResultInfo ri;
	private int exploit;

	@Override
	public void fromBytes(byte[] bytes, int off) throws Exception {
		MsgRspMilitaryRankBuy resp = new MsgRspMilitaryRankBuy();
		ProtobufIOUtil.mergeFrom(bytes, resp, resp);
		ri = ResultInfo.convert2Client(resp.getRi());
		// exploit is read without a presence check, so a reply without it yields the message's
		// default value.
		exploit = resp.getExploit();
	}

	public ResultInfo getRi() {
		return ri;
	}

	public int getExploit() {
		return exploit;
	}

}
