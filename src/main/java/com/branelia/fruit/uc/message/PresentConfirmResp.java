/*
 * Decodes a protobuf present-confirm reply into client models: two result infos, a list of
 * buildings, an optional manor and two counters. fromBytes fills every field in one pass, and the
 * getters only read what it stored, so they return null or 0 until it has run.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.protos.MsgRspPresentConfirm;

import java.util.ArrayList;
import java.util.List;

public class PresentConfirmResp extends BaseResp {

	private ResultInfo sri;
	private ResultInfo tri;
	private List<BuildingInfoClient> bics;
	private ManorInfoClient mic;
	private int protectTime;
	private int remainCount;

	@Override
	public void fromBytes(byte[] buff, int offset) throws Exception {
		MsgRspPresentConfirm rsp = new MsgRspPresentConfirm();
		// The generated message class also serves as its own protostuff schema, which is why it is
		// passed twice.
		ProtobufIOUtil.mergeFrom(buff, rsp, rsp);
		sri = ResultInfo.convert2Client(rsp.getSri());
		tri = ResultInfo.convert2Client(rsp.getTri());
		bics = new ArrayList<BuildingInfoClient>();
		for(BuildingInfo bi : rsp.getBisList()) {
			BuildingInfoClient bic = new BuildingInfoClient();
			bic.setBi(bi);
			bics.add(bic);
		}
		// mic stays null unless the manor is present and its building id is above zero, so callers
		// must null-check getMic.
		if (null != rsp.getMi() && rsp.getMi().getBi().getId() > 0) {
			mic = ManorInfoClient.convert(rsp.getMi());
		}
		protectTime = rsp.getProtectTime();
		remainCount = rsp.getRemainCount();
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
