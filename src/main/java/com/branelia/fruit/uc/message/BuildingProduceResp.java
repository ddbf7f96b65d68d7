/*
 * Decodes the produce reply: fromBytes parses MsgRspBuildingProduce, converts its result with
 * ResultInfo.convert2Client and wraps getBuildingInfo in a new BuildingInfoClient for getBic.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspBuildingProduce;

/**
 * 生产/撤销
 * 
 * 
 */
public class BuildingProduceResp extends BaseResp {

    private ResultInfo ri;
    private BuildingInfoClient bic;

    @Override
    public void fromBytes(byte[] buf, int index) throws Exception {
	MsgRspBuildingProduce resp = new MsgRspBuildingProduce();
	ProtobufIOUtil.mergeFrom(buf, resp, resp);
	this.ri = ResultInfo.convert2Client(resp.getRi());
	this.bic = new BuildingInfoClient();
	// This message gives the building through getBuildingInfo, not getBi as the market and convert
	// replies do.
	bic.setBi(resp.getBuildingInfo());
    }

    public ResultInfo getRi() {
	return ri;
    }

    public BuildingInfoClient getBic() {
	return bic;
    }

}
