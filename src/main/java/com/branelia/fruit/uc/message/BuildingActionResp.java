/*
 * Decodes a protobuf MsgManorBuyRsp body into client models: the result info, the manor, and a
 * BuildingInfoClient built from the first entry of bis.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgManorBuyRsp;
import com.dyuproject.protostuff.ProtobufIOUtil;

/**
 * Body MsgManorBuyRsp: the result, the manor and the building acted on (the first of bis).
 */
public class BuildingActionResp extends BaseResp {
	private ResultInfo ri;
	private BuildingInfoClient bic;
	private ManorInfoClient mic;

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		MsgManorBuyRsp rsp = new MsgManorBuyRsp();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		ri = ResultInfo.convert2Client(rsp.getRi());
		mic = ManorInfoClient.convert(rsp.getMi());
		// An empty bis list leaves bic null, and any entries after the first are ignored.
		if (rsp.getBisCount() > 0) {
			bic = new BuildingInfoClient();
			bic.setBi(rsp.getBis(0));
		}
	}

	public ResultInfo getRi() {
		return ri;
	}

	public BuildingInfoClient getBic() {
		return bic;
	}

	public ManorInfoClient getMic() {
		return mic;
	}
}
