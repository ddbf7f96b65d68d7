/*
 * Parses a protobuf geography reply and keeps its info list as is, so callers get the protobuf
 * GeographyInfo objects directly, with no conversion to client models.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.protos.GeographyInfo;
import com.branelia.fruit.uc.protos.MsgRspGeographyInfoQuery;

import java.util.List;

public class GeographyInfoQueryResp extends BaseResp{

	private List<GeographyInfo> infos;
	
	@Override
	public void fromBytes(byte[] bytes, int offset) throws Exception {
		MsgRspGeographyInfoQuery resp = new MsgRspGeographyInfoQuery();
		ProtobufIOUtil.mergeFrom(bytes, resp, resp);
		infos = resp.getInfosList();
	}

	public List<GeographyInfo> getInfos() {
		return infos;
	}
	
	
}
