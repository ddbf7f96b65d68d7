/*
 * Decodes a nearby-player query reply from protobuf bytes and collects the returned position
 * entries into a list that callers read through getList.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.protos.MsgRspNearbyPlayerQuery;
import com.branelia.fruit.uc.protos.UserPositionInfo;

import java.util.ArrayList;
import java.util.List;

public class NearbyPlayerQueryResp extends BaseResp {
	/**
	 * Starts empty and is only appended to, and getList hands out this same list object, so a
	 * reply with no entries yields an empty list rather than null.
	 */
	List<UserPositionInfo> list = new ArrayList<UserPositionInfo>();

	@Override
	public void fromBytes(byte[] bs, int idx) throws Exception {
		MsgRspNearbyPlayerQuery rsp = new MsgRspNearbyPlayerQuery();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		if (rsp.getInfosList() != null && !rsp.getInfosList().isEmpty()) {
			list.addAll(rsp.getInfosList());
		}
	}

	public List<UserPositionInfo> getList() {
		return list;
	}

}
