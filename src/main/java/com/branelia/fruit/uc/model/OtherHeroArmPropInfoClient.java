/*
 * Turns OtherHeroArmPropInfo messages into client objects carrying type, value and maxValue, and
 * lets a HeroArmPropClient patch overwrite those three fields.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.OtherHeroArmPropInfo;

import java.util.ArrayList;
import java.util.List;

public class OtherHeroArmPropInfoClient extends HeroArmPropClient {

	public static OtherHeroArmPropInfoClient convert(OtherHeroArmPropInfo info) {
		if (info == null)
			return null;
		OtherHeroArmPropInfoClient ohapic = new OtherHeroArmPropInfoClient();
		ohapic.setType(info.getType());
		ohapic.setValue(info.getValue());
		ohapic.setMaxValue(info.getMaxValue());
		return ohapic;
	}
	/**
	 * Always returns a new list, empty for null or empty input; a null element becomes a null
	 * entry.
	 */
	public static List<OtherHeroArmPropInfoClient> convert2List(List<OtherHeroArmPropInfo> infos) {
		List<OtherHeroArmPropInfoClient> list = new ArrayList<OtherHeroArmPropInfoClient>();
		if(infos == null || infos.isEmpty()){
			return list;
		}
		for(OtherHeroArmPropInfo info : infos){
			list.add(convert(info));
		}
		return list;
	}
	
	/**
	 * 使用客户端补丁数据更新本数据
	 */
	public OtherHeroArmPropInfoClient update(HeroArmPropClient hapc){
		// A null patch leaves this object unchanged; either way the same object is returned so
		// calls can be chained.
		if(hapc == null){
			return this;
		}
		setType(hapc.getType());
		setMaxValue(hapc.getMaxValue());
		setValue(hapc.getValue());
		return this;
	}
}
