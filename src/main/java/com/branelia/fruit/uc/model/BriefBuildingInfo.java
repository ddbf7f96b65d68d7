/*
 * Holds an id and a count copied from the protobuf BriefBuildingInfo message, with static helpers
 * that turn one message, or a whole list of them, into these plain objects.
 */
package com.branelia.fruit.uc.model;

import java.util.ArrayList;
import java.util.List;

public class BriefBuildingInfo {
	/*体验城市建筑数据*/
	private int id;
	private int count;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public static BriefBuildingInfo convert(com.branelia.fruit.uc.protos.BriefBuildingInfo briefBuildingInfo){
		BriefBuildingInfo bInfo = new BriefBuildingInfo();
		bInfo.setId(briefBuildingInfo.getId());
		bInfo.setCount(briefBuildingInfo.getCount());
		return bInfo;
	}
	
	/**
	 * Builds a new list in the input order; a null input gives an empty list, never null.
	 */
	public static List<BriefBuildingInfo> converList(List<com.branelia.fruit.uc.protos.BriefBuildingInfo> briefBuildingInfos){
		List<BriefBuildingInfo> list = new ArrayList<BriefBuildingInfo>();
		if(briefBuildingInfos != null){
			for(com.branelia.fruit.uc.protos.BriefBuildingInfo bi : briefBuildingInfos){
				list.add(convert(bi));
			}
			return list;
		}
		return list;
	}
}
