package com.branelia.fruit.uc.model;

/**
 * How many thieves the player's dog caught and the fines it took.
 */
public class PetStatInfo {
	private int count;
	private int money;

	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
}
