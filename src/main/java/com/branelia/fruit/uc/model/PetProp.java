/*
 * Describes one pet level from a comma-separated record: fromString reads nine fields in a fixed
 * order into the setters and keeps the sound name as text.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class PetProp {
	private short id;
	private byte level;
	private byte houseLevel;
	private int food;
	private int catchFriend;
	private int catchStranger;
	private int punishMoney;
	private int punishExp;
	private String sound;

	public short getId() {
		return id;
	}

	public void setId(short id) {
		this.id = id;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public byte getHouseLevel() {
		return houseLevel;
	}

	public void setHouseLevel(byte houseLevel) {
		this.houseLevel = houseLevel;
	}

	public int getFood() {
		return food;
	}

	public void setFood(int food) {
		this.food = food;
	}

	public int getCatchFriend() {
		return catchFriend;
	}

	public void setCatchFriend(int catchFriend) {
		this.catchFriend = catchFriend;
	}

	public int getCatchStranger() {
		return catchStranger;
	}

	public void setCatchStranger(int catchStranger) {
		this.catchStranger = catchStranger;
	}

	public int getPunishMoney() {
		return punishMoney;
	}

	public void setPunishMoney(int punishMoney) {
		this.punishMoney = punishMoney;
	}

	public int getPunishExp() {
		return punishExp;
	}

	public void setPunishExp(int punishExp) {
		this.punishExp = punishExp;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	/**
	 * The parse relies on each removeCsv call returning the next field from the shared buffer. The
	 * setter order must therefore match the column order: id, level, house level, food, catch
	 * friend, catch stranger, punish money, punish exp, sound.
	 */
	public static PetProp fromString(String csv) {
		StringBuilder buf = new StringBuilder(csv);
		PetProp pet = new PetProp();
		// Short.valueOf and Byte.valueOf throw NumberFormatException for non-numeric text or
		// out-of-range values; for example, a level of 200 fails because a byte holds only -128 to
		// 127.
		pet.setId(Short.valueOf(StringUtil.removeCsv(buf)));
		pet.setLevel(Byte.valueOf(StringUtil.removeCsv(buf)));
		pet.setHouseLevel(Byte.valueOf(StringUtil.removeCsv(buf)));
		pet.setFood(Integer.valueOf(StringUtil.removeCsv(buf)));
		pet.setCatchFriend(Integer.valueOf(StringUtil.removeCsv(buf)));
		pet.setCatchStranger(Integer.valueOf(StringUtil.removeCsv(buf)));
		pet.setPunishMoney(Integer.valueOf(StringUtil.removeCsv(buf)));
		pet.setPunishExp(Integer.valueOf(StringUtil.removeCsv(buf)));
		pet.setSound(StringUtil.removeCsv(buf));
		return pet;
	}
}
