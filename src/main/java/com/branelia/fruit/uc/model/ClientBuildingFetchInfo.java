package com.branelia.fruit.uc.model;

/**
 * A manor area whose buildings the client asks for, and which data (flag) it wants.
 */
public class ClientBuildingFetchInfo {
	private int area;
	private byte flag;

	public int getArea() {
		return area;
	}
	public void setArea(int area) {
		this.area = area;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(byte flag) {
		this.flag = flag;
	}
}
