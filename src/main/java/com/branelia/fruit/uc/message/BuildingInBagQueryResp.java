/*
 * Decodes a page of bag buildings. fromBytes reads the protobuf reply, keeps its total and wraps
 * each BuildingInfo in a new BuildingInfoClient, in the order received.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.protos.MsgBuildingInBagQueryRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * X0人口背包
 * 
 * 
 */
public class BuildingInBagQueryResp extends BaseResp {
    private int total;
    /**
     * This list is only appended to, never replaced, so decoding twice into one instance lists the
     * entries of both replies.
     */
    private List<BuildingInfoClient> bicList = new ArrayList<BuildingInfoClient>();

    @Override
    public void fromBytes(byte[] buf, int index) throws Exception {
	MsgBuildingInBagQueryRsp resp = new MsgBuildingInBagQueryRsp();
	ProtobufIOUtil.mergeFrom(buf, resp, resp);
	// total is copied as sent and is not derived from the size of bicList.
	total = resp.getTotal();
	List<BuildingInfo> list = resp.getBisList();
	BuildingInfoClient blient = null;
	for (int i = 0; i < list.size(); i++) {
	    blient = new BuildingInfoClient();
	    blient.setBi(list.get(i));
	    bicList.add(blient);
	}

    }

    public int getTotal() {
	return total;
    }

    public List<BuildingInfoClient> getBicList() {
	return bicList;
    }

}
