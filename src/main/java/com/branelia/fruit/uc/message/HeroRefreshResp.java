/*
 * Decodes a hero shop refresh reply from one MsgRspHeroRefresh protobuf message.
 * ResultInfo.convert2Client turns its result into a client model, and HeroShopInfoClient.convert
 * does the same for its shop state.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.HeroShopInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspHeroRefresh;
import com.dyuproject.protostuff.ProtobufIOUtil;

public class HeroRefreshResp extends BaseResp {
	private ResultInfo ri;
	private HeroShopInfoClient shopInfo;

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		MsgRspHeroRefresh rsp = new MsgRspHeroRefresh();
		// rsp is filled in place and also serves as its own schema.
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		ri = ResultInfo.convert2Client(rsp.getRi());
		shopInfo = HeroShopInfoClient.convert(rsp.getShopInfo());
	}

	public ResultInfo getRi() {
		return ri;
	}

	public HeroShopInfoClient getShopInfo() {
		return shopInfo;
	}
}
