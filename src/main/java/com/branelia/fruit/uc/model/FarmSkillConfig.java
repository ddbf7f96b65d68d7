package com.branelia.fruit.uc.model;

/**
 * The skill a growing stage of a seed calls for, how often, and what it pays.
 */
public class FarmSkillConfig {
	private short skillId;
	private Skill skill;
	private int count;
	private int money;
	private int exp;

	public short getSkillId() {
		return skillId;
	}
	public void setSkillId(short skillId) {
		this.skillId = skillId;
	}
	public Skill getSkill() {
		return skill;
	}
	public void setSkill(Skill skill) {
		this.skill = skill;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
}
