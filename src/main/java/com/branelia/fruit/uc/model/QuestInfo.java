/*
 * Tracks one player's quest with its state and progress. Identity rests on the long id alone, so
 * two records with the same id are equal whatever their other fields hold.
 */
package com.branelia.fruit.uc.model;

import java.util.List;

/**
 * A quest a player has, as the server keeps it; state 1 means its conditions are met and the
 * reward can be taken.
 */
public class QuestInfo {
	public static final byte STATE_COMPLETE = 1;

	private long id;
	private int userId;
	private short questId;
	private int start;
	private byte state;
	private int value;
	private List<QuestConditionInfo> conditions;
	private Quest quest;

	public void setId(long id) {
		this.id = id;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public short getQuestId() {
		return questId;
	}
	public void setQuestId(short questId) {
		this.questId = questId;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public void setState(byte state) {
		this.state = state;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public void setConditions(List<QuestConditionInfo> conditions) {
		this.conditions = conditions;
	}
	public Quest getQuest() {
		return quest;
	}
	public void setQuest(Quest quest) {
		this.quest = quest;
	}

	public boolean isComplete() {
		return state == STATE_COMPLETE;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, so records that
		// equals counts as equal get the same hash.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		// Only the id is compared. Because getClass must match exactly, a subclass instance never
		// equals a QuestInfo.
		return id == ((QuestInfo) obj).id;
	}
}
