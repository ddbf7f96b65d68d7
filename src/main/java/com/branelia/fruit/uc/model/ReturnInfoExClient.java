/*
 * Converts a protobuf ReturnInfoEx for one user into client form, turning each returned thing and
 * attribute entry into its client class.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.ReturnAttrInfo;
import com.branelia.fruit.uc.protos.ReturnInfoEx;
import com.branelia.fruit.uc.protos.ReturnThingInfo;

import java.util.ArrayList;
import java.util.List;

public class ReturnInfoExClient {

	private int userId;
	private List<ReturnThingInfoClient> rtics;
	private List<ReturnAttrInfoClient> raics;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public List<ReturnThingInfoClient> getRtics() {
		return rtics;
	}

	public void setRtics(List<ReturnThingInfoClient> infos) {
		this.rtics = infos;
	}

	public List<ReturnAttrInfoClient> getRaics() {
		return raics;
	}
	
	public void setRaics(List<ReturnAttrInfoClient> raics) {
		this.raics = raics;
	}

	/**
	 * A null input gives null. Otherwise both lists are always set, and are empty when the source
	 * has no entries, so callers need not check them for null.
	 */
	public static ReturnInfoExClient convert(ReturnInfoEx info) {
		if (info == null)
			return null;
		else {
			ReturnInfoExClient riec = new ReturnInfoExClient();
			riec.setUserId(info.getUserid());
			List<ReturnThingInfoClient> brics = new ArrayList<ReturnThingInfoClient>();
			if (info.getRtisCount() > 0) {
				for (ReturnThingInfo itemInfo : info.getRtisList()) {
					brics.add(ReturnThingInfoClient.convert(itemInfo));
				}
			}
			riec.setRtics(brics);
			List<ReturnAttrInfoClient> raics = new ArrayList<ReturnAttrInfoClient>();
			if(info.getRaisCount() >  0){
				for(ReturnAttrInfo attrInfo:info.getRaisList()){
					raics.add(ReturnAttrInfoClient.convert(attrInfo));
				}
			}
			riec.setRaics(raics);
			return riec;
		}
	}
}
