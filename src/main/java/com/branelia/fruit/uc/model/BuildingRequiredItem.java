/*
 * Parses one CSV line into an item a building needs (id, item id and amount) and resolves the Item
 * on demand through CacheMgr.getItemByID.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.utils.StringUtil;

/**
 * An item a building needs to be built or upgraded to it (building_upgrade.csv).
 */
public class BuildingRequiredItem {
	private int id;
	private short itemId;
	private int amount;

	public int getId() {
		return id;
	}
	public short getItemId() {
		return itemId;
	}
	public int getAmount() {
		return amount;
	}
	public Item getItem() {
		return CacheMgr.getItemByID(itemId);
	}

	public static BuildingRequiredItem fromString(String line) {
		BuildingRequiredItem bri = new BuildingRequiredItem();
		StringBuilder buf = new StringBuilder(line);
		bri.id = Integer.valueOf(StringUtil.removeCsv(buf));
		// The item id is parsed as a short, so a value outside the short range throws
		// NumberFormatException.
		bri.itemId = Short.valueOf(StringUtil.removeCsv(buf));
		bri.amount = Integer.valueOf(StringUtil.removeCsv(buf));
		return bri;
	}
}
