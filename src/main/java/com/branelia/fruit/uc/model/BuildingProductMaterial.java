/*
 * Holds one material requirement of a production scheme: a scheme number, the item id of the
 * material and a raw count. fromString fills these from one text record, and getMaterialItem
 * resolves the id to an Item through CacheMgr. The enough flag is not parsed and is set at
 * runtime.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.utils.StringUtil;

public class BuildingProductMaterial {
	private int schemeNo;
	private short fruitId;
	private int count;
	// 客户端runtime
	private boolean enough;

	public int getSchemeNo() {
		return schemeNo;
	}

	public void setSchemeNo(int schemeNo) {
		this.schemeNo = schemeNo;
	}

	public short getFruitId() {
		return fruitId;
	}

	public void setFruitId(short fruitId) {
		this.fruitId = fruitId;
	}

	/**
	 * Integer division by 100 truncates: a count of 250 gives 2, and any count below 100 gives 0.
	 */
	public int getProductOneCount() {
		return count / 100;
	}
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isEnough() {
		return enough;
	}

	public void setEnough(boolean enough) {
		this.enough = enough;
	}

	public static BuildingProductMaterial fromString(String csv) {
		BuildingProductMaterial material = new BuildingProductMaterial();
		StringBuilder buf = new StringBuilder(csv);

		// Fields are read in fixed order (scheme number, fruit id, count); a missing or
		// non-numeric field makes valueOf throw NumberFormatException.
		material.setSchemeNo(Integer.valueOf(StringUtil.removeCsv(buf)));
		material.setFruitId(Short.valueOf(StringUtil.removeCsv(buf)));
		material.setCount(Integer.valueOf(StringUtil.removeCsv(buf)));
		return material;
	}

	public Item getMaterialItem() {
		return CacheMgr.getItemByID(fruitId);
	}
}
