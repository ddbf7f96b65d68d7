/*
 * Parses a protobuf region-manor reply and converts every ManorInfo to a ManorInfoClient, in list
 * order. Unlike the single-manor replies, no entry is filtered out here.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.protos.ManorInfo;
import com.branelia.fruit.uc.protos.MsgRegionManorQueryRsp;

import java.util.ArrayList;
import java.util.List;

public class RegionManorQueryResp extends BaseResp {

	/**
	 * The list is only appended to, so decoding twice on one instance keeps the earlier manors as
	 * well.
	 */
	private List<ManorInfoClient> micList = new ArrayList<ManorInfoClient>();

	@Override
	public void fromBytes(byte[] buff, int offset) throws Exception {
		MsgRegionManorQueryRsp resp = new MsgRegionManorQueryRsp();
		ProtobufIOUtil.mergeFrom(buff, resp, resp);
		List<ManorInfo> list = resp.getInfosList();
		ManorInfoClient mic;
		for(int i = 0; i < list.size(); i++) {
			mic = ManorInfoClient.convert(list.get(i));
			micList.add(mic);
		}
	}

	public List<ManorInfoClient> getMicList() {
		return micList;
	}

}
