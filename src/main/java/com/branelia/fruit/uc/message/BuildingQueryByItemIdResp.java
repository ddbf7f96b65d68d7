/*
 * Decodes the item-id lookup reply. fromBytes parses MsgBuildingQueryByItemIdRsp and wraps every
 * BuildingInfo in a new BuildingInfoClient, appending each to bics in reply order.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.protos.MsgBuildingQueryByItemIdRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据priItemId查BuildingInfo
 * 
 * 
 */
public class BuildingQueryByItemIdResp extends BaseResp {

    /**
     * Created once per instance and only appended to, so getBics returns the same list object that
     * fromBytes fills.
     */
    private List<BuildingInfoClient> bics = new ArrayList<BuildingInfoClient>();

    @Override
    public void fromBytes(byte[] buf, int index) throws Exception {
	MsgBuildingQueryByItemIdRsp rsp = new MsgBuildingQueryByItemIdRsp();
	ProtobufIOUtil.mergeFrom(buf, rsp, rsp);
	BuildingInfoClient bic;
	for (BuildingInfo bi : rsp.getBisList()) {
	    bic = new BuildingInfoClient();
	    bic.setBi(bi);
	    bics.add(bic);
	}
    }

    public List<BuildingInfoClient> getBics() {
	return bics;
    }

}
