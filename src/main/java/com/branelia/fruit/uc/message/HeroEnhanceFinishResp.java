/*
 * Parses a protobuf hero enhance finish reply and converts its hero info into the client
 * HeroInfoClient model, with no presence check on the field.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.protos.MsgRspHeroEnhanceFinish;

public class HeroEnhanceFinishResp extends BaseResp {

	private HeroInfoClient info;
	
	@Override
	protected void fromBytes(byte[] bytes, int offset) throws Exception {
		MsgRspHeroEnhanceFinish resp = new MsgRspHeroEnhanceFinish();
		ProtobufIOUtil.mergeFrom(bytes, resp,resp);
		info = HeroInfoClient.convert(resp.getInfo());
	}

	public HeroInfoClient getInfo() {
		return info;
	}
	
}
