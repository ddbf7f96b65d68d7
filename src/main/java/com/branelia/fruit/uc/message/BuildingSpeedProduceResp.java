/*
 * Decodes the speed-up reply with the same MsgRspBuildingProduce message the produce reply uses.
 * fromBytes converts its result and wraps getBuildingInfo in a new BuildingInfoClient.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspBuildingProduce;

/**
 * 加速人口
 * 
 * 
 */
public class BuildingSpeedProduceResp extends BaseResp {

    private ResultInfo ri;
    private BuildingInfoClient bic;

    @Override
    public void fromBytes(byte[] buf, int index) throws Exception {
	// This parses the produce reply's message type, so any change to MsgRspBuildingProduce affects
	// both decoders.
	MsgRspBuildingProduce resp = new MsgRspBuildingProduce();
	ProtobufIOUtil.mergeFrom(buf, resp, resp);
	this.ri = ResultInfo.convert2Client(resp.getRi());
	bic = new BuildingInfoClient();
	bic.setBi(resp.getBuildingInfo());
    }

    public ResultInfo getRi() {
	return ri;
    }

    public BuildingInfoClient getBic() {
	return bic;
    }

}
