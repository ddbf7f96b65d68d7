package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.HeroArmProp;

/**
 * A hero's skill with one kind of troop: its type, value and the most it can reach.
 */
public class HeroArmPropClient {
	private int type;
	private int value;
	private int maxValue;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public int getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public static HeroArmPropClient convert(HeroArmProp prop) {
		HeroArmPropClient hapc = new HeroArmPropClient();
		hapc.setType(prop.getType());
		hapc.setValue(prop.getValue());
		hapc.setMaxValue(prop.getMaxValue());
		return hapc;
	}
}
