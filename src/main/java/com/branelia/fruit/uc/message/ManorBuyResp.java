/*
 * Decodes the buy/build reply into the result, the converted manor info and, when one is found,
 * the building whose item id matches the manor's item id.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.protos.MsgManorBuyRsp;

import java.util.List;

//购买/建造建筑返回
public class ManorBuyResp extends BaseResp{
	
	private ResultInfo ri;
	private ManorInfoClient mic; 
	private BuildingInfoClient bic; 

	@Override
	public void fromBytes(byte[] bytes, int off) throws Exception {
		MsgManorBuyRsp rep = new MsgManorBuyRsp();
		ProtobufIOUtil.mergeFrom(bytes, rep, rep);
		ri = ResultInfo.convert2Client(rep.getRi());
		mic = ManorInfoClient.convert(rep.getMi());
		List<BuildingInfo> ls = rep.getBisList();
		// Takes the first entry whose inner item id equals mic's item id: with mic item 5 and
		// entries 3, 5, 5, the entry at index 1 is wrapped. An empty or unmatched list leaves bic
		// null.
		if (ls != null && !ls.isEmpty()){
			for (int i=0; i<ls.size(); i++){
				BuildingInfo bi = ls.get(i);
				if (mic.getItemid() == bi.getBi().getItemid()){
					bic = new BuildingInfoClient();
					bic.setBi(bi);
					break;
				}
			}
		}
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
