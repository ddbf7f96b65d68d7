/*
 * Decodes the building-convert reply. fromBytes merges the protobuf bytes into a
 * MsgRspBuildingConvert and splits it into three parts for the getters. Each getter returns null
 * until fromBytes has run.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspBuildingConvert;

/**
 * 堂口转换
 * 
 * 
 */
public class BuildingConvertResp extends BaseResp {

    private ResultInfo ri;
    private ManorInfoClient mic;
    private BuildingInfoClient bic;

    @Override
    public void fromBytes(byte[] buf, int index) throws Exception {
	MsgRspBuildingConvert resp = new MsgRspBuildingConvert();
	ProtobufIOUtil.mergeFrom(buf, resp, resp);
	this.ri = ResultInfo.convert2Client(resp.getRi());
	this.mic = ManorInfoClient.convert(resp.getMi());
	// bic is built new on every decode and filled through setBi, not through a static convert call
	// like the other two fields.
	bic = new BuildingInfoClient();
	bic.setBi(resp.getBi());
    }

    public ResultInfo getRi() {
	return ri;
    }

    public ManorInfoClient getMic() {
	return mic;
    }

    public BuildingInfoClient getBic() {
	return bic;
    }

}
