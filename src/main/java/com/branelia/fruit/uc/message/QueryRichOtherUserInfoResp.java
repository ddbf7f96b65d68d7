/*
 * Decodes a detailed profile of another user: the user, an optional manor, an optional wish, and
 * one Garden for each farm, built from the site list. The optional parts stay null when they are
 * absent, so callers check the results of getMic and getWi.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.Farm;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.protos.FarmInfo;
import com.branelia.fruit.uc.protos.MsgQueryRichOtherUserInfoRsp;
import com.branelia.fruit.uc.protos.SiteInfo;

import java.util.ArrayList;
import java.util.List;

public class QueryRichOtherUserInfoResp extends BaseResp {

	private User user;
	private List<Garden> gardens = new ArrayList<Garden>();
	private ManorInfoClient mic;
	private WishInfo wi;
	private List<SiteInfo> sis;
	@Override
	public void fromBytes(byte[] buff, int offset) throws Exception {
		MsgQueryRichOtherUserInfoRsp rsp = new MsgQueryRichOtherUserInfoRsp();
		ProtobufIOUtil.mergeFrom(buff, rsp, rsp);
		user = Decoder.decodeOtherUserInfo(rsp.getUi());
		// The manor is kept only when its building has a nonzero item id.
		if(rsp.getMi()!=null&&rsp.getMi().getBi().getItemid()!=0){
			mic=ManorInfoClient.convert(rsp.getMi());
		}
		// The wish is kept only when its building info names a nonzero user id.
		if(rsp.getWi()!=null&&rsp.getWi().getBi()!=null&&rsp.getWi().getBi().getUserid()!=0){
			wi=Decoder.decodeWishInfo(rsp.getWi().getBi());
		}
		// When there are no farms, gardens stays empty even if sites are present.
		if(rsp.getFisList()!=null&&!rsp.getFisList().isEmpty()){
			// Each farm gets its own Garden holding only that farm: the site of the farm's garden
			// when the message carries it (an id without its site's prop fails fillGarden), else a
			// new Garden with id 0.
			for(FarmInfo fi:rsp.getFisList()){
				Garden garden=new Garden();
				Farm farm=Decoder.decodeFarm(fi.getBi());
				// Every site is scanned, so if several sites share the farm's garden id, the last
				// one wins.
				for(SiteInfo si:rsp.getSisList()){
					if(si.getBi().getId()==farm.getGardenId()){
						garden=Decoder.decodeSiteInfo(si);
					}
				}
				garden.setFarm(farm);
				gardens.add(garden);
			}
		}
		sis=rsp.getSisList();
	}
	public User getUser() {
		return user;
	}
	
	public List<Garden> getGardens() {
		return gardens;
	}
	public ManorInfoClient getMic() {
		return mic;
	}
	public WishInfo getWi() {
		return wi;
	}
}
