/*
 * Parses a protobuf item use reply into client models: the result, a building list, an optional
 * manor and a hero list. Buildings are wrapped as they arrive, while the manor and each hero are
 * kept only when their building id is positive.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.protos.MsgRspItemUse;

import java.util.ArrayList;
import java.util.List;

public class ItemUseResp extends BaseResp {
	private ResultInfo ri;
	private List<BuildingInfoClient> bics;
	private ManorInfoClient mic;
	private List<HeroInfoClient> heroInfos;
	
	@Override
	protected void fromBytes(byte[] bytes, int offset) throws Exception {
		MsgRspItemUse resp=new MsgRspItemUse();
		ProtobufIOUtil.mergeFrom(bytes,resp,resp);
		ri=ResultInfo.convert2Client(resp.getRi());
		bics=new ArrayList<BuildingInfoClient>();
		for(BuildingInfo bi:resp.getBisList()){
			BuildingInfoClient bic=new BuildingInfoClient();
			bic.setBi(bi);
			bics.add(bic);
		}
		// A manor whose building id is 0 or less counts as absent, leaving mic null.
		if (resp.hasMi()&& resp.getMi().getBi().getId() > 0) {
			mic = ManorInfoClient.convert(resp.getMi());
		}
		// heroInfos is always created, so it is empty rather than null when no heroes are present
		// or none pass the id check.
		heroInfos=new ArrayList<HeroInfoClient>();
		if(resp.hasHis()) {
			for(int i= 0; i< resp.getHisCount();i++ ) {
				if(resp.getHis(i).getBi().getId() > 0){
					heroInfos.add(HeroInfoClient.convert(resp.getHis(i)));
				}
			}
		}
	}
	public ResultInfo getRi() {
		return ri;
	}
	public List<BuildingInfoClient> getBics() {
		return bics;
	}
	public ManorInfoClient getMic() {
		return mic;
	}
	public List<HeroInfoClient> getHeroInfos() {
		return heroInfos;
	}

}
