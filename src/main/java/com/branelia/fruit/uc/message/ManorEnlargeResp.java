/*
 * Decodes the enlarge reply into a client result and converted manor info. Both are read without
 * presence checks and returned by the getters.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgManorEnlargeRsp;

// 扩大建筑区
public class ManorEnlargeResp extends BaseResp {
	private ResultInfo ri;
	private ManorInfoClient mic;

	@Override
	public void fromBytes(byte[] bytes, int off) throws Exception {
		MsgManorEnlargeRsp rep = new MsgManorEnlargeRsp();
		// Parses the full byte array, with the message acting as its own schema.
		ProtobufIOUtil.mergeFrom(bytes, rep, rep);
		ri = ResultInfo.convert2Client(rep.getRi());
		mic = ManorInfoClient.convert(rep.getMi());
	}

	public ResultInfo getRi() {
		return ri;
	}

	public ManorInfoClient getMic() {
		return mic;
	}

}
