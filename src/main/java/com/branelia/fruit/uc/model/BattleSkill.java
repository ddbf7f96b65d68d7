package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A hero's battle skill at one level (battle_skill.csv). Skills of one type are the levels of one
 * skill; mainType is the kind of skill slot that takes it. Its effect is
 * baseValue + expandValue * troop skill value / divisor, put into effectDesc's placeholders.
 */
public class BattleSkill {
	private int id;
	private int mainType;
	private int type;
	private int level;
	private String name;
	private String icon;
	private String effectDesc;
	private double baseValue;
	private double expandValue;
	private int needHeroLevel;
	private int upgradeRate;

	public int getId() {
		return id;
	}
	public int getMainType() {
		return mainType;
	}
	public int getType() {
		return type;
	}
	public int getLevel() {
		return level;
	}
	public String getName() {
		return name;
	}
	public String getIcon() {
		return icon;
	}
	public String getEffectDesc() {
		return effectDesc;
	}
	public double getBaseValue() {
		return baseValue;
	}
	public double getExpandValue() {
		return expandValue;
	}
	public int getNeedHeroLevel() {
		return needHeroLevel;
	}
	/**
	 * Chance in percent that learning or raising the skill succeeds.
	 */
	public int getUpgradeRate() {
		return upgradeRate;
	}

	public static BattleSkill fromString(String line) {
		BattleSkill bs = new BattleSkill();
		StringBuilder buf = new StringBuilder(line);
		bs.id = Integer.valueOf(StringUtil.removeCsv(buf));
		bs.mainType = Integer.valueOf(StringUtil.removeCsv(buf));
		bs.type = Integer.valueOf(StringUtil.removeCsv(buf));
		bs.level = Integer.valueOf(StringUtil.removeCsv(buf));
		bs.name = StringUtil.removeCsv(buf);
		bs.icon = StringUtil.removeCsv(buf);
		bs.effectDesc = StringUtil.removeCsv(buf);
		bs.baseValue = Double.valueOf(StringUtil.removeCsv(buf));
		bs.expandValue = Double.valueOf(StringUtil.removeCsv(buf));
		bs.needHeroLevel = Integer.valueOf(StringUtil.removeCsv(buf));
		bs.upgradeRate = Integer.valueOf(StringUtil.removeCsv(buf));
		return bs;
	}
}
