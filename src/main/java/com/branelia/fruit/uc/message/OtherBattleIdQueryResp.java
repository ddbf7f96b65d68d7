/*
 * Decodes the battle-id query reply and copies its ids into battleIds, which stays empty when the
 * reply carries none.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.protos.MsgRspOtherBattleIdQuery;

import java.util.ArrayList;
import java.util.List;

public class OtherBattleIdQueryResp extends BaseResp {
	/**
	 * The list is created with the object and handed out directly, so getBattleIds never returns
	 * null.
	 */
	private List<Long> battleIds = new ArrayList<Long>();

	public void fromBytes(byte[] bs, int idx) throws Exception {
		MsgRspOtherBattleIdQuery rsp = new MsgRspOtherBattleIdQuery();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		if (rsp.getBattleidsCount() > 0)
			battleIds.addAll(rsp.getBattleidsList());
	}

	public List<Long> getBattleIds() {
		return battleIds;
	}

}
