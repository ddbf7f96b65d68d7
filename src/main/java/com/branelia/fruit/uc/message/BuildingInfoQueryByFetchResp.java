/*
 * Decodes the filtered-tile reply: fromBytes merges the bytes into MsgBuildingInfoQueryByFetchRsp
 * and exposes its ClientAreaBuildingInfo entries as they are, with no client-side wrapping.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.protos.ClientAreaBuildingInfo;
import com.branelia.fruit.uc.protos.MsgBuildingInfoQueryByFetchRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据卷轴过滤地格
 * 
 * 
 */
public class BuildingInfoQueryByFetchResp extends BaseResp {

    private List<ClientAreaBuildingInfo> list = new ArrayList<ClientAreaBuildingInfo>();

    @Override
    public void fromBytes(byte[] buf, int index) throws Exception {
	MsgBuildingInfoQueryByFetchRsp rsp = new MsgBuildingInfoQueryByFetchRsp();
	ProtobufIOUtil.mergeFrom(buf, rsp, rsp);
	// Replaces the initial empty list with the message's own list instead of copying entries into
	// it.
	list = rsp.getInfosList();
    }

    public List<ClientAreaBuildingInfo> getList() {
	return list;
    }

}
