/*
 * Collects search criteria and turns them into the two lists a player search carries: numeric
 * (field, value) conditions and positional text conditions. Which numeric list is built decides
 * the kind of search; the text list is the same for both.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.ConditionNum;

import java.util.ArrayList;
import java.util.List;

/**
 * A search for players. The numbers go as (field, value) conditions, 0 meaning any; the texts go
 * in the order nickname, phone, phone ending. A new-player search sends only sex, image and the
 * new-player condition.
 */
public class UserQuery {
	public static final int FIELD_USERID = 1;
	public static final int FIELD_SEX = 2;
	public static final int FIELD_AGE = 3;
	public static final int FIELD_PROVINCE = 4;
	public static final int FIELD_CITY = 5;
	public static final int FIELD_IMAGE = 6;
	public static final int FIELD_NEW_PLAYER = 7;

	private int userId;
	private byte sex;
	private byte age;
	private byte province;
	private byte city;
	private byte image;
	private boolean newFish;
	private String nickName;
	private String cellPhone;
	private String cellPhoneLike;

	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setSex(byte sex) {
		this.sex = sex;
	}
	public void setAge(byte age) {
		this.age = age;
	}
	public void setProvince(byte province) {
		this.province = province;
	}
	public void setCity(byte city) {
		this.city = city;
	}
	/**
	 * 0 any, 2 only players with their own icon.
	 */
	public void setImage(byte image) {
		this.image = image;
	}
	public boolean isNewFish() {
		return newFish;
	}
	public void setNewFish(boolean newFish) {
		this.newFish = newFish;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getCellPhone() {
		return cellPhone;
	}
	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}
	public void setCellPhoneLike(String cellPhoneLike) {
		this.cellPhoneLike = cellPhoneLike;
	}

	private static void add(List<ConditionNum> list, int field, int value) {
		// Zero is the "any" value, so it is left out of the list instead of being sent as a
		// condition; fields never set stay 0 and drop out the same way.
		if (value != 0)
			list.add(new ConditionNum().setField(field).setValue(value));
	}

	public List<ConditionNum> getConditionNumList() {
		List<ConditionNum> list = new ArrayList<ConditionNum>();
		// Example: with only sex 1 and province 3 set, the list is
		// [(FIELD_SEX,1),(FIELD_PROVINCE,3)]; a query with nothing set gives an empty list.
		add(list, FIELD_USERID, userId);
		add(list, FIELD_SEX, sex);
		add(list, FIELD_AGE, age);
		add(list, FIELD_PROVINCE, province);
		add(list, FIELD_CITY, city);
		add(list, FIELD_IMAGE, image);
		return list;
	}

	public List<ConditionNum> getConditionNewPlay() {
		List<ConditionNum> list = new ArrayList<ConditionNum>();
		// userId, age, province and city are ignored here; the FIELD_NEW_PLAYER condition is
		// always added because its value 1 is never 0.
		add(list, FIELD_SEX, sex);
		add(list, FIELD_IMAGE, image);
		add(list, FIELD_NEW_PLAYER, 1);
		return list;
	}

	public List<String> getConditionStrList() {
		List<String> list = new ArrayList<String>();
		// Always three entries in fixed order, with null turned into "", because the position
		// rather than a key tells which text is which.
		list.add(nickName == null ? "" : nickName);
		list.add(cellPhone == null ? "" : cellPhone);
		list.add(cellPhoneLike == null ? "" : cellPhoneLike);
		return list;
	}
}
