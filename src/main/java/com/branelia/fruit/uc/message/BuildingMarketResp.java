/*
 * Decodes the market reply. fromBytes parses MsgBuildingMarketRsp, converts its result with
 * ResultInfo.convert2Client and wraps the returned building in a new BuildingInfoClient. Both
 * fields stay null until fromBytes runs.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgBuildingMarketRsp;

/**
 * 人口买卖
 * 
 * 
 */
public class BuildingMarketResp extends BaseResp {

    private ResultInfo ri;
    private BuildingInfoClient bic;

    @Override
    public void fromBytes(byte[] buf, int index) throws Exception {
	MsgBuildingMarketRsp resp = new MsgBuildingMarketRsp();
	ProtobufIOUtil.mergeFrom(buf, resp, resp);
	this.ri = ResultInfo.convert2Client(resp.getRi());
	this.bic = new BuildingInfoClient();
	bic.setBi(resp.getBi());
    }

    public ResultInfo getRi() {
	return ri;
    }

    public BuildingInfoClient getBic() {
	return bic;
    }

}
