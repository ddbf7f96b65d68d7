/*
 * Decodes the troop move reply by merging the bytes into a MsgRspFiefMoveTroop. It then converts
 * the result info and both the source and destination fief infos into client models, and a getter
 * returns each one.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.FiefInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspFiefMoveTroop;

public class FiefMoveTroopResp extends BaseResp {

	private ResultInfo ri;
	private FiefInfoClient srcFiefInfo;
	private FiefInfoClient dstFiefInfo;

	@Override
	public void fromBytes(byte[] bytes, int offset) throws Exception {
		MsgRspFiefMoveTroop rsp = new MsgRspFiefMoveTroop();
		ProtobufIOUtil.mergeFrom(bytes, rsp, rsp);

		ri = ResultInfo.convert2Client(rsp.getRi());
		srcFiefInfo = FiefInfoClient
				.convert(rsp.getSrcFiefInfo());
		dstFiefInfo = FiefInfoClient
				.convert(rsp.getDstFiefInfo());
	}

	public ResultInfo getRi() {
		return ri;
	}

	public FiefInfoClient getSrcFiefInfo() {
		return srcFiefInfo;
	}

	public FiefInfoClient getDstFiefInfo() {
		return dstFiefInfo;
	}
}
