package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.protos.ReturnEffectInfo;

/**
 * An effect of a log entry: effect 7 gave an item, 30 a building; the value holds the item or
 * building id in its high 32 bits and the count in its low 32 bits.
 */
public class ReturnInfo {
	private byte effectId;
	private long value;

	public byte getEffectId() {
		return effectId;
	}
	public void setEffectId(byte effectId) {
		this.effectId = effectId;
	}
	public void setValue(long value) {
		this.value = value;
	}
	public Item getItem() {
		return CacheMgr.getItemByID((short) (value >>> 32));
	}
	public Building getBuilding() {
		return CacheMgr.getBuildingByID((int) (value >>> 32));
	}

	public static ReturnInfo convert(ReturnEffectInfo info) {
		ReturnInfo ri = new ReturnInfo();
		ri.setEffectId((byte) info.getField().intValue());
		ri.setValue(info.getValue());
		return ri;
	}
}
