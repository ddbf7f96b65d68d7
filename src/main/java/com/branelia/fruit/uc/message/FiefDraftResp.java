/*
 * Decodes the fief draft reply by merging the byte array into a MsgRspFiefDraft with protostuff.
 * It then converts the result info and the fief info into client models, which the getters return.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.FiefInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspFiefDraft;

public class FiefDraftResp extends BaseResp {

	private ResultInfo ri;
	private FiefInfoClient fiefInfoClient;

	public FiefDraftResp() {
	}

	@Override
	public void fromBytes(byte[] bytes, int offset) throws Exception {
		// 解码
		MsgRspFiefDraft rsp = new MsgRspFiefDraft();
		ProtobufIOUtil.mergeFrom(bytes, rsp, rsp);
		ri = ResultInfo.convert2Client(rsp.getRi());
		fiefInfoClient = FiefInfoClient.convert(rsp.getFiefInfo());
	}

	public ResultInfo getRi() {
		return ri;
	}

	public FiefInfoClient getFiefInfoClient() {
		return fiefInfoClient;
	}

}
