/*
 * Decodes a protobuf fief tax response into a client result and the updated fief info, each
 * converted from its protobuf form.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.FiefInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspFiefTax;

public class FiefTaxResp extends BaseResp{

	private ResultInfo ri;
	private FiefInfoClient fiefInfo;
	
	@Override
	public void fromBytes(byte[] bytes, int offset) throws Exception {
		MsgRspFiefTax  resp = new MsgRspFiefTax();
		ProtobufIOUtil.mergeFrom(bytes,resp, resp);
		// Both conversions run on whatever the message holds, with no presence check beforehand.
		ri = ResultInfo.convert2Client(resp.getRi());
		fiefInfo = FiefInfoClient.convert(resp.getFi());
	}

	public ResultInfo getRi() {
		return ri;
	}

	public FiefInfoClient getFiefInfo() {
		return fiefInfo;
	}
	
	
}
