/*
 * Describes one production recipe of a building: the product item it makes, its period, count and
 * level limits, costs, description, price and whether it can be stopped. fromString reads the
 * eleven fields in fixed order from one record. getMaterials finds the scheme's required materials
 * by scheme number and getProduct resolves the product item, both through CacheMgr, so their
 * results depend on what those caches hold.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.List;

public class BuildingProductScheme {

	private int schemeNo;
	private int buildingId;
	private short productId;
	private int period;
	private int maxCount;
	private byte minUserLv;
	private int money;
	private int rmb;
	private String desc;
	private int price;
	private int stop;

	public int getSchemeNo() {
		return schemeNo;
	}

	public void setSchemeNo(int schemeNo) {
		this.schemeNo = schemeNo;
	}

	public int getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}

	public short getProductId() {
		return productId;
	}

	public void setProductId(short productId) {
		this.productId = productId;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public byte getMinUserLv() {
		return minUserLv;
	}

	public void setMinUserLv(byte minUserLv) {
		this.minUserLv = minUserLv;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getRmb() {
		return rmb;
	}

	public void setRmb(int rmb) {
		this.rmb = rmb;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getStop() {
		return stop;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}

	/**
	 * 是否可以停产
	 */
	public boolean canStop() {
		// Any nonzero value, negatives included, counts as stoppable; only 0 means it cannot be
		// stopped.
		return stop != 0;
	}

	public static BuildingProductScheme fromString(String cvs) {
		BuildingProductScheme scheme = new BuildingProductScheme();
		StringBuilder buf = new StringBuilder(cvs);
		// Record layout is scheme number, building id, product id, period, max count, minimum user
		// level, money, rmb, description, price, stop; a bad numeric field throws
		// NumberFormatException and no scheme is returned.
		scheme.setSchemeNo(Integer.valueOf(StringUtil.removeCsv(buf)));
		scheme.setBuildingId(Integer.valueOf(StringUtil.removeCsv(buf)));
		scheme.setProductId(Short.valueOf(StringUtil.removeCsv(buf)));

		scheme.setPeriod(Integer.valueOf(StringUtil.removeCsv(buf)));
		scheme.setMaxCount(Integer.valueOf(StringUtil.removeCsv(buf)));
		// Byte.valueOf rejects levels outside -128..127 with NumberFormatException.
		scheme.setMinUserLv(Byte.valueOf(StringUtil.removeCsv(buf)));
		scheme.setMoney(Integer.valueOf(StringUtil.removeCsv(buf)));
		scheme.setRmb(Integer.valueOf(StringUtil.removeCsv(buf)));
		// The description is kept as raw text with no conversion, so it is the only field that
		// cannot fail to parse.
		scheme.setDesc(StringUtil.removeCsv(buf));
		scheme.setPrice(Integer.valueOf(StringUtil.removeCsv(buf)));
		scheme.setStop(Integer.valueOf(StringUtil.removeCsv(buf)));
		return scheme;
	}

	public List<BuildingProductMaterial> getMaterials() {
		// Materials are matched on this scheme's number, the same key BuildingProductMaterial
		// reads as its first field.
		return CacheMgr.materialCache.search(schemeNo);
	}

	public Item getProduct() {
		return CacheMgr.getItemByID(this.productId);
	}

}
