/*
 * Maps troop entries between this client model and two protocol message types. Lists come in from
 * a TroopInfo or from a list of ReturnArmInfo, and go out as protocol ArmInfo objects. Only id and
 * count cross each boundary, so prop is set separately and is never sent.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.ReturnArmInfo;
import com.branelia.fruit.uc.protos.TroopInfo;

import java.util.ArrayList;
import java.util.List;

public class ArmInfo {
	private int id;
	private int count;
	private TroopProp prop;

	public ArmInfo() {
	}

	public ArmInfo(int id, int count) {
		this.id = id;
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public TroopProp getProp() {
		return prop;
	}

	public void setProp(TroopProp prop) {
		this.prop = prop;
	}

	public static ArmInfo convert(
			com.branelia.fruit.uc.protos.ArmInfo armInfo) {
		ArmInfo info = new ArmInfo();
		info.setId(armInfo.getId());
		info.setCount(armInfo.getCount());
		return info;
	}

	/**
	 * A null TroopInfo yields a new empty list rather than null.
	 */
	public static List<ArmInfo> convertList(TroopInfo ti) {
		List<ArmInfo> arms = new ArrayList<ArmInfo>();
		if (ti == null) {
			return arms;
		}
		List<com.branelia.fruit.uc.protos.ArmInfo> armInfos = ti
				.getInfosList();
		for (com.branelia.fruit.uc.protos.ArmInfo armInfo : armInfos) {
			arms.add(convert(armInfo));
		}

		return arms;
	}

	/**
	 * Null or empty input yields a new empty list; otherwise each entry becomes a fresh protocol
	 * object.
	 */
	public static List<com.branelia.fruit.uc.protos.ArmInfo> conver2SerList(List<ArmInfo> troops){
		List<com.branelia.fruit.uc.protos.ArmInfo> armInfos = new ArrayList<com.branelia.fruit.uc.protos.ArmInfo>();
		if (troops == null || troops.isEmpty()) {
			return armInfos;
		}
		for (ArmInfo info : troops) {
			com.branelia.fruit.uc.protos.ArmInfo armInfo = new com.branelia.fruit.uc.protos.ArmInfo();
			armInfo.setId(info.getId());
			armInfo.setCount(info.getCount());
			armInfos.add(armInfo);
		}

		return armInfos;
	}
	
	/**
	 * Maps armid to id and amount to count.
	 */
	public static ArmInfo convert(
			ReturnArmInfo info) {
		ArmInfo armInfo = new ArmInfo();
		armInfo.setId(info.getArmid());
		armInfo.setCount(info.getAmount());
		return armInfo;
	}

	/**
	 * Null or empty input yields a new empty list; otherwise there is one entry per ReturnArmInfo.
	 */
	public static List<ArmInfo> convertList(List<ReturnArmInfo> infos){
		List<ArmInfo> arms = new ArrayList<ArmInfo>();
		if (infos == null || infos.isEmpty()) {
			return arms;
		}
		for (ReturnArmInfo info : infos) {
			arms.add(convert(info));
		}
		
		return arms;
	}
	
	/**
	 * Shallow copy: id and count are copied, but prop refers to the same TroopProp object.
	 */
	public ArmInfo copy() {
		ArmInfo armInfo = new ArmInfo();
		armInfo.setId(id);
		armInfo.setCount(count);
		armInfo.setProp(prop);
		return armInfo;
	}
	
}
