/*
 * Parses a protobuf hero enhance start reply into a client result and a hero model. Both are
 * converted without a presence check, so each conversion gets whatever the message getter returns.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspHeroEnhanceStart;

public class HeroEnhanceStartResp extends BaseResp{

	private ResultInfo ri;
	private HeroInfoClient info;

	@Override
	protected void fromBytes(byte[] bytes, int offset) throws Exception {
		MsgRspHeroEnhanceStart resp = new MsgRspHeroEnhanceStart();
		ProtobufIOUtil.mergeFrom(bytes, resp,resp);
		ri = ResultInfo.convert2Client(resp.getRi());
		info = HeroInfoClient.convert(resp.getInfo());
	}

	public ResultInfo getRi() {
		return ri;
	}

	public HeroInfoClient getInfo() {
		return info;
	}
	
	
}
