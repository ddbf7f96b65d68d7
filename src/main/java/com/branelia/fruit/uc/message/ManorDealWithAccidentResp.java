/*
 * Decodes the accident-handling reply into manor info, a result and an optional battle log; the
 * battle log is kept in its protocol form rather than converted.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.BattleLogInfo;
import com.branelia.fruit.uc.protos.MsgRspManorDealWithAccident;

public class ManorDealWithAccidentResp extends BaseResp {
	
	private ManorInfoClient mic;
	private ResultInfo ri;
	private BattleLogInfo info;

	@Override
	public void fromBytes(byte[] bytes, int off) throws Exception {
		MsgRspManorDealWithAccident resp = new MsgRspManorDealWithAccident();
		ProtobufIOUtil.mergeFrom(bytes, resp, resp);
		mic = ManorInfoClient.convert(resp.getMi());
		ri = ResultInfo.convert2Client(resp.getRi());
		// The battle log is read only when present, so getInfo returns null for a reply without
		// one on a fresh object.
		if(resp.hasBattleLogInfo()) {
			info = resp.getBattleLogInfo();
		}
	}

	public ResultInfo getRi() {
		return ri;
	}

	public ManorInfoClient getMic() {
		return mic;
	}

	public BattleLogInfo getInfo() {
		return info;
	}

}
