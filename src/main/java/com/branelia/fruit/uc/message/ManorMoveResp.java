/*
 * Decodes the move reply with the MsgManorBuyRsp message type and keeps only its result and manor
 * info; the building list in that type is not read here.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgManorBuyRsp;

public class ManorMoveResp extends BaseResp {
	private ResultInfo ri;
	private ManorInfoClient mic;

	@Override
	public void fromBytes(byte[] bytes, int off) throws Exception {
		MsgManorBuyRsp rep = new MsgManorBuyRsp();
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
