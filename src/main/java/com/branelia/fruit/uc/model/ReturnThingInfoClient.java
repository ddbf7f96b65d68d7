/*
 * Client copy of one protobuf ReturnThingInfo entry: a type code, a guid, a thing id and a count.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.ReturnThingInfo;

public class ReturnThingInfoClient {

	/**
	 * Numeric type codes 1 to 3 named item, building and arm.
	 */
	public static final int THING_TYPE_ITEM = 1;
	public static final int THING_TYPE_BUILDING = 2;
	public static final int THING_TYPE_ARM = 3;

	private int type;
	private int guid;
	private int thingid;
	private int count;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getGuid() {
		return guid;
	}

	public void setGuid(int guid) {
		this.guid = guid;
	}

	public int getThingid() {
		return thingid;
	}

	public void setThingid(int thingid) {
		this.thingid = thingid;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Null input gives null; otherwise the four fields are copied one-to-one, with no check on the
	 * type code.
	 */
	public static ReturnThingInfoClient convert(ReturnThingInfo info) {
		if (info == null)
			return null;
		else {
			ReturnThingInfoClient rtic = new ReturnThingInfoClient();
			rtic.setType(info.getType());
			rtic.setThingid(info.getThingid());
			rtic.setCount(info.getCount());
			rtic.setGuid(info.getGuid());
			return rtic;
		}
	}
}
