/*
 * Converts a building reward message into a prop id and a count. The record id and the Building
 * object are not in the message and are filled through their setters.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.ReturnBuildingInfo;

/**
 * A building a result gave, as the building's prop id (itemId) and how many.
 */
public class ReturnBuildingInfoClient {
	private long id;
	private int itemId;
	private int count;
	private Building building;

	public void setId(long id) {
		this.id = id;
	}
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public Building getBuilding() {
		return building;
	}
	public void setBuilding(Building building) {
		this.building = building;
	}

	/**
	 * Copies only itemid and count. id stays 0 and building stays null until setId and setBuilding
	 * are called.
	 */
	public static ReturnBuildingInfoClient convert(ReturnBuildingInfo info) {
		ReturnBuildingInfoClient rbic = new ReturnBuildingInfoClient();
		rbic.itemId = info.getItemid();
		rbic.count = info.getCount();
		return rbic;
	}
}
