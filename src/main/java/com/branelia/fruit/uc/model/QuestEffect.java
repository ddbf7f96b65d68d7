package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A reward of a quest (quest_effect.csv). Effects 7 and 8 give the item itemId, 30 and 31 the
 * building itemId.
 */
public class QuestEffect {
	private short questId;
	private int effectId;
	private int itemId;
	private Item item;
	private Building building;

	public short getQuestId() {
		return questId;
	}
	public int getEffectId() {
		return effectId;
	}
	public int getItemId() {
		return itemId;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	public void setBuilding(Building building) {
		this.building = building;
	}

	public static QuestEffect fromString(String line) {
		QuestEffect qe = new QuestEffect();
		StringBuilder buf = new StringBuilder(line);
		qe.questId = Short.valueOf(StringUtil.removeCsv(buf));
		qe.effectId = Integer.valueOf(StringUtil.removeCsv(buf));
		qe.itemId = Integer.valueOf(StringUtil.removeCsv(buf));
		StringUtil.removeCsv(buf); // amount; the reward itself comes from the server
		return qe;
	}
}
