/*
 * A player's own hero troop skill. It adds extValue to the type, value and max of
 * HeroArmPropClient and converts the protobuf records, either one at a time or as a list.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.HeroArmPropInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the player's own hero's troop skills; extValue is the gain of a strengthening not yet
 * confirmed.
 */
public class HeroArmPropInfoClient extends HeroArmPropClient {
	private int extValue;

	public int getExtValue() {
		return extValue;
	}
	public void setExtValue(int extValue) {
		this.extValue = extValue;
	}

	public static HeroArmPropInfoClient convert(HeroArmPropInfo info) {
		HeroArmPropInfoClient hapic = new HeroArmPropInfoClient();
		hapic.setType(info.getType());
		// The inherited value field is filled from curValue on the protobuf record.
		hapic.setValue(info.getCurValue());
		hapic.setMaxValue(info.getMaxValue());
		hapic.setExtValue(info.getExtValue());
		return hapic;
	}

	/**
	 * A null input gives an empty list, never null. Elements are converted in their original
	 * order, one output per input.
	 */
	public static List<HeroArmPropInfoClient> convert2List(List<HeroArmPropInfo> infos) {
		List<HeroArmPropInfoClient> list = new ArrayList<HeroArmPropInfoClient>();
		if (infos != null) {
			for (HeroArmPropInfo info : infos) {
				list.add(convert(info));
			}
		}
		return list;
	}
}
