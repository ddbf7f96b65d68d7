package com.branelia.fruit.uc.model;

/**
 * What a player gathered of one item and what others stole of it.
 */
public class StatInfo {
	private short itemId;
	private Item item;
	private int recv;
	private int steal;

	public short getItemId() {
		return itemId;
	}
	public void setItemId(short itemId) {
		this.itemId = itemId;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	public void setRecv(int recv) {
		this.recv = recv;
	}
	public void setSteal(int steal) {
		this.steal = steal;
	}
}
