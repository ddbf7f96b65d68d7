package com.branelia.fruit.uc.model;

/**
 * A message the server pushed: type 1 carries a farm's growing time, any other type a text.
 */
public class PushData {
	private byte type;
	private int time;
	private FarmData data;
	private String msg;

	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public void setData(FarmData data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
