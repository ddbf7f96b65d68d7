/*
 * Decodes the batch sale reply: fromBytes parses MsgBuildingSellRsp and keeps its converted result
 * and manor data. fromBytes is protected here, so only this package and subclasses can call it.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgBuildingSellRsp;

/**
 * 批售人口背包
 *
 */
public class BuildingSellResp extends BaseResp {

	private ResultInfo ri;
	private ManorInfoClient mic;

	@Override
	protected void fromBytes(byte[] buf, int index) throws Exception {
		MsgBuildingSellRsp resp = new MsgBuildingSellRsp();
		ProtobufIOUtil.mergeFrom(buf, resp, resp);
		this.ri = ResultInfo.convert2Client(resp.getRi());
		this.mic = ManorInfoClient.convert(resp.getMi());
	}

	public ResultInfo getRi() {
		return ri;
	}

	public ManorInfoClient getMic() {
		return mic;
	}
	

}
