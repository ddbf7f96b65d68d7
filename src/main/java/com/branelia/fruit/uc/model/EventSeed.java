/*
 * Represents one event seed entry: its own id, a following id, a description type, a level, a
 * reward description and three reward slots, each an item id plus a count. fromString reads the
 * five scalar fields first, then the three id/count pairs, all from one record.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class EventSeed {

	private short id;
	private short nextId;
	private byte descType;
	private byte level;
	private String rewardDesc;
	/**
	 * Both arrays start with length 3 and are filled index by index, so rewardIds[i] pairs with
	 * rewardCount[i].
	 */
	private short[] rewardIds = new short[3];
	private int[] rewardCount = new int[3];

	public short getId() {
		return id;
	}

	public void setId(short id) {
		this.id = id;
	}

	public short getNextId() {
		return nextId;
	}

	public void setNextId(short nextId) {
		this.nextId = nextId;
	}

	public byte getDescType() {
		return descType;
	}

	public void setDescType(byte descType) {
		this.descType = descType;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public String getRewardDesc() {
		return rewardDesc;
	}

	public void setRewardDesc(String rewardDesc) {
		this.rewardDesc = rewardDesc;
	}

	public short[] getRewardIds() {
		return rewardIds;
	}

	public void setRewardIds(short[] rewardIds) {
		this.rewardIds = rewardIds;
	}

	public int[] getRewardCount() {
		return rewardCount;
	}

	public void setRewardCount(int[] rewardCount) {
		this.rewardCount = rewardCount;
	}

	public static EventSeed fromString(String csv) {

		EventSeed es = new EventSeed();
		StringBuilder buf = new StringBuilder(csv);

		es.setId(Short.valueOf(StringUtil.removeCsv(buf)));
		es.setNextId(Short.valueOf(StringUtil.removeCsv(buf)));
		// Byte.valueOf throws NumberFormatException for values outside -128..127, so descType and
		// level must fit a byte.
		es.setDescType(Byte.valueOf(StringUtil.removeCsv(buf)));
		es.setLevel(Byte.valueOf(StringUtil.removeCsv(buf)));
		es.setRewardDesc(StringUtil.removeCsv(buf));

		// Pairs are interleaved in the record as id0, count0, id1, count1, id2, count2; the loop
		// bound is the rewardIds length, which is 3 on this freshly built instance.
		for (int i = 0; i < es.getRewardIds().length; i++) {
			es.getRewardIds()[i] = Short.valueOf(StringUtil.removeCsv(buf));
			es.getRewardCount()[i] = Integer.valueOf(StringUtil.removeCsv(buf));
		}
		return es;
	}
}
