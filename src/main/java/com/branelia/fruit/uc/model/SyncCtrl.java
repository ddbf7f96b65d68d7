package com.branelia.fruit.uc.model;

/**
 * How a synced record applies: op 0/1 add or update, 2 delete, 3 replace; ver is the data version.
 */
public class SyncCtrl {
	private byte op;
	private int ver;

	public byte getOp() {
		return op;
	}
	public void setOp(byte op) {
		this.op = op;
	}
	public int getVer() {
		return ver;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}
}
