/*
 * Decodes the skill study reply by parsing MsgRspSkillStudy and keeping only its result, converted
 * by ResultInfo.convert2Client. getRi returns null before fromBytes runs.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspSkillStudy;

/**
 * 购买互动技能类别
 * 
 * 
 */
public class BuySkillNewResp extends BaseResp {

	private ResultInfo ri;

	@Override
	protected void fromBytes(byte[] buf, int index) throws Exception {
		MsgRspSkillStudy rsp = new MsgRspSkillStudy();
		ProtobufIOUtil.mergeFrom(buf, rsp, rsp);
		ri = ResultInfo.convert2Client(rsp.getRi());
	}

	public ResultInfo getRi() {
		return ri;
	}

}
