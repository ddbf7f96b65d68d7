/*
 * Holds one quest definition parsed from a CSV row. The reward and condition lists are not in the
 * row. They stay null until they are attached through setQuestEffect and setConditions.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

import java.util.List;

/**
 * Quest definition (prop_quest_v1.csv). course 0 is a plain quest, 1 and 2 are guided ones (1
 * first); windowCtr 2 keeps the quest window open while it is guided.
 */
public class Quest {
	private short id;
	private String name;
	private byte type;
	private String typeName;
	private String detail;
	private byte minLevel;
	private byte course;
	private int priority;
	private int tag;
	private String tagName;
	private int windowCtr;
	private boolean autoComplete;
	private List<QuestEffect> questEffect;
	private List<QuestConditionInfo> conditions;

	public short getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public byte getType() {
		return type;
	}
	public String getTypeName() {
		return typeName;
	}
	public String getDetail() {
		return detail;
	}
	public byte getMinLevel() {
		return minLevel;
	}
	public byte getCourse() {
		return course;
	}
	public int getPriority() {
		return priority;
	}
	public int getTag() {
		return tag;
	}
	public String getTagName() {
		return tagName;
	}
	public int getWindowCtr() {
		return windowCtr;
	}
	public boolean isAutoComplete() {
		return autoComplete;
	}
	public void setQuestEffect(List<QuestEffect> questEffect) {
		this.questEffect = questEffect;
	}
	public void setConditions(List<QuestConditionInfo> conditions) {
		this.conditions = conditions;
	}

	/**
	 * Reads twelve columns in a fixed order, from id through autoComplete. The id must fit a
	 * short, and type, minLevel and course must each fit a byte, or valueOf throws
	 * NumberFormatException.
	 */
	public static Quest fromString(String line) {
		Quest q = new Quest();
		StringBuilder buf = new StringBuilder(line);
		q.id = Short.valueOf(StringUtil.removeCsv(buf));
		q.name = StringUtil.removeCsv(buf);
		q.type = Byte.valueOf(StringUtil.removeCsv(buf));
		q.typeName = StringUtil.removeCsv(buf);
		q.detail = StringUtil.removeCsv(buf);
		q.minLevel = Byte.valueOf(StringUtil.removeCsv(buf));
		q.course = Byte.valueOf(StringUtil.removeCsv(buf));
		q.priority = Integer.valueOf(StringUtil.removeCsv(buf));
		q.tag = Integer.valueOf(StringUtil.removeCsv(buf));
		q.tagName = StringUtil.removeCsv(buf);
		q.windowCtr = Integer.valueOf(StringUtil.removeCsv(buf));
		// Only a column value of exactly 1 makes the quest auto-complete; 0, 2 or any other number
		// leaves it false.
		q.autoComplete = Integer.valueOf(StringUtil.removeCsv(buf)) == 1;
		return q;
	}
}
