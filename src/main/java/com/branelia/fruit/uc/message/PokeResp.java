/*
 * Decodes a poke reply into client-side objects: the two result infos through
 * ResultInfo.convert2Client, one BuildingInfoClient per building, an optional manor, and the
 * protect time and remaining count.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.protos.MsgRspPoke;

import java.util.ArrayList;
import java.util.List;

public class PokeResp extends BaseResp {
	private ResultInfo sri;
	private ResultInfo tri;
	private List<BuildingInfoClient> bics;
	/**
	 * Null when the reply has no manor or when the manor's building id is not positive.
	 */
	private ManorInfoClient mic;
	private int protectTime;
	private int remainCount;

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		MsgRspPoke rsp = new MsgRspPoke();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		this.sri = ResultInfo.convert2Client(rsp.getSri());
		this.tri = ResultInfo.convert2Client(rsp.getTri());
		// Recreated on each decode, so it is empty rather than null when the reply lists no
		// buildings.
		bics = new ArrayList<BuildingInfoClient>();
		for (BuildingInfo bi : rsp.getBisList()) {
			BuildingInfoClient bic = new BuildingInfoClient();
			bic.setBi(bi);
			bics.add(bic);
		}
		// A manor whose building id is 0 or negative counts as absent and does not assign mic.
		if (rsp.getMi() != null && rsp.getMi().getBi().getId() > 0) {
			mic = ManorInfoClient.convert(rsp.getMi());
		}
		this.protectTime = rsp.getProtectTime();
		this.remainCount = rsp.getRemainCount();
	}

	public ResultInfo getSri() {
		return sri;
	}

	public ResultInfo getTri() {
		return tri;
	}

	public List<BuildingInfoClient> getBics() {
		return bics;
	}

	public ManorInfoClient getMic() {
		return mic;
	}

	public int getProtectTime() {
		return protectTime;
	}

	public int getRemainCount() {
		return remainCount;
	}

}
