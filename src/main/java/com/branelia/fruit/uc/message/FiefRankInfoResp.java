/*
 * Decodes a fief ranking reply into the total the reply reports and a list of client rank entries,
 * converted one at a time in message order.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.FiefRankInfoClient;
import com.branelia.fruit.uc.protos.FiefRankInfo;
import com.branelia.fruit.uc.protos.MsgRspFiefRankInfo;

import java.util.ArrayList;
import java.util.List;

public class FiefRankInfoResp extends BaseResp {

	private int total;
	private List<FiefRankInfoClient> infos = new ArrayList<FiefRankInfoClient>();

	@Override
	public void fromBytes(byte[] bytes, int offset) throws Exception {
		// 解码
		MsgRspFiefRankInfo rsp = new MsgRspFiefRankInfo();
		ProtobufIOUtil.mergeFrom(bytes, rsp, rsp);

		total = rsp.getTotal();
		// When the reply has no entries the loop is skipped and infos stays empty; entries are
		// appended, so a second decode adds to the first.
		if (rsp.getInfosCount() > 0) {
			for (FiefRankInfo info : rsp.getInfosList()) {
				infos.add(FiefRankInfoClient.convert(info));
			}
		}
	}

	public int getTotal() {
		return total;
	}

	public List<FiefRankInfoClient> getInfos() {
		return infos;
	}
}
