/*
 * Pairs another lord's OtherLordInfo message with a User and derives the war rank and unit count
 * from the message, answering null or 0 while no message is set.
 */
package com.branelia.fruit.uc.model;

import android.util.Log;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.protos.OtherLordInfo;

public class OtherLordInfoClient {
	private OtherLordInfo info;
	private User lord;
	
	
	public OtherLordInfo getInfo() {
		return info;
	}
	public void setInfo(OtherLordInfo info) {
		this.info = info;
	}
	public User getLord() {
		return lord;
	}
	public void setLord(User lord) {
		this.lord = lord;
	}
	public WarRankProp getWarRankProp(){
		if(info == null){
			return null;
		}
		// Any lookup failure, including a failed cast, is logged and turned into a null result.
		try{
			return (WarRankProp)CacheMgr.warRankCache.get(info.getMilitaryRank());
		}catch (Exception e) {
			Log.e("OtherLordInfoClient", e.getMessage(), e);
		}
		return null;
	}
	public int getArmCount(){
		int cnt = 0;
		if(info != null){
			cnt = info.getUnitCount();
		}
		return cnt;
	}
}
