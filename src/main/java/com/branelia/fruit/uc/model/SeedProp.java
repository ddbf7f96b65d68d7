/*
 * Static definition of a seed type, read from a comma-separated record by fromString. The linked
 * fruit, seed and required skill objects are not read there and must be attached through setters.
 * Beyond raw values, it derives income from yield and the fruit's sell price. It resolves its suit
 * type name through the dictionary cache on each call. Equality and hashing use only seedId.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.utils.StringUtil;

public class SeedProp{
	/**
	 * Quality levels stored in quality; RobotLogInfoClient compares against QUALITY_EXCELLENT to
	 * add its prefix.
	 */
	public static final byte QUALITY_NORMAL = 1;
	public static final byte QUALITY_GOOD = 2;
	public static final byte QUALITY_EXCELLENT = 3;
	
	private short 	seedId;

	private short 	fruitId;

	private String	name;

	private byte 	quality;

	private byte 	level;

	private int 	period;

	private int 	fadePeriod;

	private int 	yield;

	private int 	exp;

	private byte 	identi;
	/**
	 * These objects, like reqSkill, are filled by callers after parsing, not by fromString.
	 */
	private Item 	fruit;
	private Item 	seed;
	private byte 	type;	
	
	private byte 	suitType;	
	private short 	reqSkillId;
	private Skill   reqSkill;
	
	private short 	variationId1;
	private int 	variationExp1;
	
	private short 	variationId2;
	private int 	variationExp2;
	
	

	public short getSeedId() {
		return seedId;
	}

	public void setSeedId(short seedId) {
		this.seedId = seedId;
	}

	public short getFruitId() {
		return fruitId;
	}

	public void setFruitId(short fruitId) {
		this.fruitId = fruitId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQuality(byte quality) {
		this.quality = quality;
	}

	public byte getQuality() {
		return quality;
	}

	public int getYield() {
		return yield;
	}

	public void setYield(int yield) {
		this.yield = yield;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getFadePeriod() {
		return fadePeriod;
	}

	public void setFadePeriod(int fadePeriod) {
		this.fadePeriod = fadePeriod;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public byte getIdenti() {
		return identi;
	}

	public void setIdenti(byte identi) {
		this.identi = identi;
	}

	public byte getType() {
		return type;
	}
	
	public void setType(byte type){
		this.type = type;
	}
	
	
	public String getSuitTypeName() {
		// Looks the name up in the dictionary cache on every call rather than storing it.
		return CacheMgr.dictCache.getSeedTypeName(suitType);
	}

	public byte getSuitType() {
		return suitType;
	}

	public void setSuitType(byte suitType) {
		this.suitType = suitType;
	}
	
	
	public short getReqSkillId() {
		return reqSkillId;
	}

	public void setReqSkillId(short reqSkillId) {
		this.reqSkillId = reqSkillId;
	}
	
	public Item getSeed() {
		return seed;
	}

	public void setSeed(Item seed) {
		this.seed = seed;
	}
	
	public Item getFruit() {
		return fruit;
	}

	public void setFruit(Item fruit) {
		this.fruit = fruit;
	}
	
	public Skill getReqSkill() {
		return reqSkill;
	}

	public void setReqSkill(Skill reqSkill) {
		this.reqSkill = reqSkill;
	}

	/**
	 * Requires fruit to be set first, e.g. yield 20 and sell price 15 give 300.
	 */
	public int getIncome() {
		return yield * fruit.getSell();
	}

	public short getVariationId1() {
		return variationId1;
	}

	public void setVariationId1(short variationId1) {
		this.variationId1 = variationId1;
	}

	public int getVariationExp1() {
		return variationExp1;
	}

	public void setVariationExp1(int variationExp1) {
		this.variationExp1 = variationExp1;
	}

	public short getVariationId2() {
		return variationId2;
	}

	public void setVariationId2(short variationId2) {
		this.variationId2 = variationId2;
	}

	public int getVariationExp2() {
		return variationExp2;
	}

	public void setVariationExp2(int variationExp2) {
		this.variationExp2 = variationExp2;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Depends only on seedId, e.g. seedId 7 gives 31 + 7 = 38, matching equals.
		result = prime * result + seedId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SeedProp other = (SeedProp) obj;
		if (seedId != other.seedId)
			return false;
		return true;
	}

	/**
	 * Consumes 23 fields in fixed order from one StringBuilder, seven of them read and discarded
	 * to keep later fields aligned. Fields read with valueOf throw NumberFormatException on bad
	 * text.
	 */
	public static SeedProp fromString(String str){		
		SeedProp  sp = new SeedProp();
		StringBuilder  sb = new StringBuilder(str);
		sp.setSeedId(Short.valueOf(StringUtil.removeCsv(sb)));
		sp.setFruitId(Short.valueOf(StringUtil.removeCsv(sb)));
		sp.setName(StringUtil.removeCsv(sb));
		sp.setQuality(Byte.valueOf(StringUtil.removeCsv(sb)));
		sp.setLevel(Byte.valueOf(StringUtil.removeCsv(sb)));
		sp.setPeriod(Integer.valueOf(StringUtil.removeCsv(sb)));
		sp.setFadePeriod(Integer.valueOf(StringUtil.removeCsv(sb)));
		sp.setYield(Integer.valueOf(StringUtil.removeCsv(sb)));
		sp.setExp(Integer.valueOf(StringUtil.removeCsv(sb)));
		// Fields 10 and 11 are discarded.
		StringUtil.removeCsv(sb);
		StringUtil.removeCsv(sb);
		
		// These fields are read as long and cast, keeping only the low bits, e.g. 300 cast to byte
		// becomes 44.
		sp.setType((byte)StringUtil.removeCsvLong(sb));
		sp.setSuitType((byte)StringUtil.removeCsvLong(sb));
		sp.setReqSkillId((short)StringUtil.removeCsvLong(sb));
		sp.setVariationId1((short)StringUtil.removeCsvLong(sb));
		// The field between the two variation ids is discarded.
		StringUtil.removeCsv(sb);
		sp.setVariationId2((short)StringUtil.removeCsvLong(sb));
		// Two fields are discarded before the first variation experience.
		StringUtil.removeCsv(sb);
		StringUtil.removeCsv(sb);
		sp.setVariationExp1(Integer.valueOf(StringUtil.removeCsv(sb)));
		// The field between the two variation experiences is discarded.
		StringUtil.removeCsv(sb);
		sp.setVariationExp2(Integer.valueOf(StringUtil.removeCsv(sb)));
		sp.setIdenti((byte)StringUtil.removeCsvLong(sb));
		
		return sp;
	}
}
