/*
 * Decodes the troop-move reply into manor info, fief info and a result, each converted to its
 * client model.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.FiefInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspManorMoveTroopToFief;

public class ManorMoveTroopToFiefResp extends BaseResp {

	private ManorInfoClient mic;
	private FiefInfoClient fiefInfo;
	private ResultInfo ri;

	@Override
	public void fromBytes(byte[] bytes, int off) throws Exception {
		MsgRspManorMoveTroopToFief resp = new MsgRspManorMoveTroopToFief();
		ProtobufIOUtil.mergeFrom(bytes, resp, resp);
		mic = ManorInfoClient.convert(resp.getMi());
		// Unlike ManorDraftResp, fief info is converted without a presence check, so convert
		// receives whatever getFiefInfo returns.
		fiefInfo = FiefInfoClient.convert(resp.getFiefInfo());
		ri = ResultInfo.convert2Client(resp.getRi());
	}

	public ManorInfoClient getMic() {
		return mic;
	}

	public FiefInfoClient getFiefInfo() {
		return fiefInfo;
	}

	public ResultInfo getRi() {
		return ri;
	}

}
