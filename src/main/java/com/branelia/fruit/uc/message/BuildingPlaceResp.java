/*
 * Decodes the placement reply. fromBytes parses MsgBuildingPlaceRsp, converts the manor part with
 * ManorInfoClient.convert and wraps each returned BuildingInfo in its own BuildingInfoClient, in
 * reply order.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.protos.MsgBuildingPlaceRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 人口放置
 * 
 * 
 */
public class BuildingPlaceResp extends BaseResp {

    private ManorInfoClient mic;
    /**
     * This list starts empty and is only added to, so the entries from repeated decodes on one
     * instance pile up.
     */
    private List<BuildingInfoClient> bicList = new ArrayList<BuildingInfoClient>();

    @Override
    public void fromBytes(byte[] buf, int index) throws Exception {
	MsgBuildingPlaceRsp resp = new MsgBuildingPlaceRsp();
	ProtobufIOUtil.mergeFrom(buf, resp, resp);
	// The manor part is replaced on each decode, while bicList keeps growing.
	this.mic = ManorInfoClient.convert(resp.getMi());
	List<BuildingInfo> list = resp.getBisList();
	BuildingInfoClient blient = null;
	for (int i = 0; i < list.size(); i++) {
	    blient = new BuildingInfoClient();
	    blient.setBi(list.get(i));
	    bicList.add(blient);
	}
    }

    public ManorInfoClient getMic() {
	return mic;
    }

    public List<BuildingInfoClient> getBicList() {
	return bicList;
    }

}
