/*
 * Describes one seed action entry read from a comma-separated record: seed id, state, stage,
 * percent and two skill configurations. fromString takes each field in turn from one shared
 * StringBuilder, so the record layout must match the call order exactly. The seed Item is not read
 * from the record and stays null until set by a caller.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class SeedActionProp {

	private short seedId;
	private Item seed;		//-----客户端自带属性
	private byte state;
	private byte stage;
	private int percent;
	private FarmSkillConfig subSkill;
	private FarmSkillConfig mainSkill;
	
	public short getSeedId(){
		return seedId;
	}
	
	public void setSeedId(short seedId){
		this.seedId = seedId;
	}
	
	public Item getSeed(){
		return seed;
	}
	
	public void setSeed(Item seed){
		this.seed = seed;
	}
	
	public byte getState() {
		return state;
	}
	public void setState(byte state) {
		this.state = state;
	}
	public byte getStage() {
		return stage;
	}
	public void setStage(byte stage) {
		this.stage = stage;
	}
	public int getPercent() {
		return percent;
	}
	public void setPercent(int percent) {
		this.percent = percent;
	}
	public FarmSkillConfig getSubSkill() {
		return subSkill;
	}
	public void setSubSkill(FarmSkillConfig subSkill) {
		this.subSkill = subSkill;
	}
	public FarmSkillConfig getMainSkill() {
		return mainSkill;
	}
	public void setMainSkill(FarmSkillConfig mainSkill) {
		this.mainSkill = mainSkill;
	}
	
	/**
	 * Reads twelve fields in order: seedId, state, stage, percent, then skillId, count, money and
	 * exp for the sub skill, then the same four for the main skill. A non-numeric or out-of-range
	 * field makes valueOf throw NumberFormatException.
	 */
	public static SeedActionProp fromString(String str){		
		SeedActionProp p = new SeedActionProp();
		StringBuilder  sb = new StringBuilder(str);
		p.setSeedId(Short.valueOf(StringUtil.removeCsv(sb)));
		p.setState(Byte.valueOf(StringUtil.removeCsv(sb)));
		p.setStage(Byte.valueOf(StringUtil.removeCsv(sb)));
		p.setPercent(Integer.valueOf(StringUtil.removeCsv(sb)));
		
		// The sub skill is read before the main skill, so their order in the record decides which
		// is which.
		FarmSkillConfig fc = new FarmSkillConfig();
		fc.setSkillId(Short.valueOf(StringUtil.removeCsv(sb)));
		fc.setCount(Integer.valueOf(StringUtil.removeCsv(sb)));
		fc.setMoney(Integer.valueOf(StringUtil.removeCsv(sb)));
		fc.setExp(Integer.valueOf(StringUtil.removeCsv(sb)));
		p.setSubSkill(fc);
		
		fc = new FarmSkillConfig();
		fc.setSkillId(Short.valueOf(StringUtil.removeCsv(sb)));
		fc.setCount(Integer.valueOf(StringUtil.removeCsv(sb)));
		fc.setMoney(Integer.valueOf(StringUtil.removeCsv(sb)));
		fc.setExp(Integer.valueOf(StringUtil.removeCsv(sb)));
		p.setMainSkill(fc);
		return p;
	}
}
