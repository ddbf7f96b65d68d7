package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.ReturnAttrInfo;

/**
 * An attribute a battle changed for a player (type as AttrType) and by how much.
 */
public class ReturnAttrInfoClient {
	private int type;
	private int value;

	public int getType() {
		return type;
	}
	public int getValue() {
		return value;
	}

	public static ReturnAttrInfoClient convert(ReturnAttrInfo info) {
		ReturnAttrInfoClient raic = new ReturnAttrInfoClient();
		raic.type = info.getType();
		raic.value = info.getValue();
		return raic;
	}
}
