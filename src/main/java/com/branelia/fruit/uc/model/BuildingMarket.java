/*
 * Holds one market row that links a shop id to a fruit item id, with a speed, a unit price and a
 * capacity, parsed from one line by fromString. getFruit resolves the fruit through the item
 * cache.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.utils.StringUtil;

public class BuildingMarket {
	private int shopId;
	private short fruitId;
	private int speed;
	private int price;
	private int capacity;
	private boolean isSell;


	public boolean isSell() {
		return isSell;
	}

	public void setSell(boolean sell) {
		isSell = sell;
	}

	public int getShopId() {
		return shopId;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public short getFruitId() {
		return fruitId;
	}
	public void setFruitId(short fruitId) {
		this.fruitId = fruitId;
	}
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	
	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	/**
	 * Looks up fruitId in CacheMgr.itemCache and casts the result to Item. A GameException from
	 * the cache is passed on to the caller.
	 */
	public Item getFruit() throws GameException{
		return (Item)CacheMgr.itemCache.get(fruitId);
	}

	/**
	 * Reads five columns in order: shop id, fruit id, speed, price and capacity. The fruit id goes
	 * through Short.valueOf, so text outside -32768..32767 throws NumberFormatException. isSell is
	 * never read here and stays false.
	 */
	public static BuildingMarket fromString(String csv){
		BuildingMarket bm = new BuildingMarket();
        StringBuilder buf = new StringBuilder(csv);
//		"庄园ID",
		bm.setShopId(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"农作物ID",
		bm.setFruitId(Short.valueOf(StringUtil.removeCsv(buf)));
//		"单位时间",
		bm.setSpeed(Integer.valueOf(StringUtil.removeCsv(buf)));
//		"单价",
		bm.setPrice(Integer.valueOf(StringUtil.removeCsv(buf)));
		bm.setCapacity(Integer.valueOf(StringUtil.removeCsv(buf)));
		return bm;
	}
}
