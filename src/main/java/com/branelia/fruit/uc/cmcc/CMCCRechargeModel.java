package com.branelia.fruit.uc.cmcc;

/**
 * One China Mobile SMS recharge: its price in currency, its consume code and its name.
 */
public class CMCCRechargeModel {
	private int price;
	private String id;
	private String name;

	public CMCCRechargeModel(int price, String id, String name) {
		this.price = price;
		this.id = id;
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
