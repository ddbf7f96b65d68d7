/*
 * Decodes the manor draft reply into a result, manor info, a building wrapper and, when sent,
 * converted fief info; the getters return these after fromBytes has run.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.FiefInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspManorDraft;

public class ManorDraftResp extends BaseResp {

	private ManorInfoClient mic;
	private BuildingInfoClient bic;
	private ResultInfo ri;
	private FiefInfoClient fiefInfo;
	
	@Override
	public void fromBytes(byte[] bytes, int off) throws Exception {
		MsgRspManorDraft rep = new MsgRspManorDraft();
		ProtobufIOUtil.mergeFrom(bytes, rep, rep);
		ri = ResultInfo.convert2Client(rep.getRi());
		mic = ManorInfoClient.convert(rep.getMi());
		// bic is created on every decode and wraps whatever getBi returns, even when the reply
		// carried no building.
		bic = new BuildingInfoClient();
		bic.setBi(rep.getBi());
		// Without fief info the field keeps its previous value, which is null on a fresh object.
		if (rep.hasFiefInfo())
			fiefInfo = FiefInfoClient.convert(rep.getFiefInfo());

	}

	public ResultInfo getRi() {
		return ri;
	}

	public ManorInfoClient getMic() {
		return mic;
	}

	public BuildingInfoClient getBic() {
		return bic;
	}

	public FiefInfoClient getFiefInfo() {
		return fiefInfo;
	}
}
