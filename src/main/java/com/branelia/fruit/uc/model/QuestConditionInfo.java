package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A condition of a quest: the target to reach and, for a player's quest, the value reached.
 * Rows of quest_condition.csv carry the quest id, type and target.
 */
public class QuestConditionInfo {
	private short questId;
	private int type;
	private int target;
	private int value;

	public short getQuestId() {
		return questId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getTarget() {
		return target;
	}
	public void setTarget(int target) {
		this.target = target;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}

	public static QuestConditionInfo fromString(String line) {
		QuestConditionInfo qci = new QuestConditionInfo();
		StringBuilder buf = new StringBuilder(line);
		qci.questId = Short.valueOf(StringUtil.removeCsv(buf));
		qci.type = Integer.valueOf(StringUtil.removeCsv(buf));
		qci.target = Integer.valueOf(StringUtil.removeCsv(buf));
		return qci;
	}
}
