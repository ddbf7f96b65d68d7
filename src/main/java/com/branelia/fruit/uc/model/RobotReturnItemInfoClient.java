/*
 * Converts robot reward item messages into client objects, resolving each item id to its cached
 * Item through CacheMgr. Log descriptions can then read names and types directly.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.protos.RobotReturnItemInfo;

import java.util.ArrayList;
import java.util.List;

public class RobotReturnItemInfoClient {
	private int itemId;
	private int count;
	
	private Item item;
    
    public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
    public Item getItem() {
    	return item;
    }
	public void setItem(Item item) {
    	this.item = item;
    }
	
	public static RobotReturnItemInfoClient convert(RobotReturnItemInfo info){
		RobotReturnItemInfoClient rriic = null;
		if(info != null){
			rriic = new RobotReturnItemInfoClient();
			rriic.setItemId(info.getItemid());
			rriic.setCount(info.getCount());
			// Only the low 16 bits of the id reach the lookup, because it is narrowed with
			// shortValue.
			rriic.setItem(CacheMgr.getItemByID(info.getItemid().shortValue()));
		}
		return rriic;
	}
	
	/**
	 * Keeps input order; null or empty input gives an empty list.
	 */
	public static List<RobotReturnItemInfoClient> convert2List(List<RobotReturnItemInfo> infos){
		List<RobotReturnItemInfoClient> rriics = new ArrayList<RobotReturnItemInfoClient>();
		if(infos != null && !infos.isEmpty()){
			for(RobotReturnItemInfo info : infos){
				rriics.add(convert(info));
			}
		}
		return rriics;
	}
}
