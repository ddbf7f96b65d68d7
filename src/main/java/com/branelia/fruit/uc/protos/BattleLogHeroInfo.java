/*
 * Describes one entry with two optional unsigned integers on tags 10 and 20 and two repeated
 * nested messages: HeroArmPropInfo under tag 30 and HeroSkillSlotInfo under tag 40. It acts as its
 * own protostuff schema. writeTo emits each non-null list element as a separate occurrence of its
 * tag. mergeFrom rebuilds each list by appending one element per occurrence, creating the list the
 * first time its tag appears. The static DEFAULT_INSTANCE doubles as the schema, so getSchema and
 * cachedSchema both hand out that shared object.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public final class BattleLogHeroInfo implements Externalizable, Message<BattleLogHeroInfo>,
		Schema<BattleLogHeroInfo> {

	public static Schema<BattleLogHeroInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BattleLogHeroInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BattleLogHeroInfo DEFAULT_INSTANCE = new BattleLogHeroInfo();

	private Integer heroid;
	private Integer level;
	/**
	 * Stays null until it is set or a tag-30 entry is read. A null list and an empty list both
	 * write nothing, but only null makes hasArmPropInfos false.
	 */
	private List<HeroArmPropInfo> armPropInfos;
	private List<HeroSkillSlotInfo> skillInfos;

	public BattleLogHeroInfo() {
	}

	// heroid

	public boolean hasHeroid() {
		return heroid != null;
	}

	public Integer getHeroid() {
		return heroid == null ? 0 : heroid;
	}

	public BattleLogHeroInfo setHeroid(Integer heroid) {
		this.heroid = heroid;
		return this;
	}

	// level

	public boolean hasLevel() {
		return level != null;
	}

	public Integer getLevel() {
		return level == null ? 0 : level;
	}

	public BattleLogHeroInfo setLevel(Integer level) {
		this.level = level;
		return this;
	}

	// armPropInfos

	public boolean hasArmPropInfos() {
		return armPropInfos != null;
	}

	public List<HeroArmPropInfo> getArmPropInfosList() {
		// When the list is unset, this returns a new empty list that is not stored, so adding to
		// it leaves the message unchanged. Call setArmPropInfosList to attach a list.
		return armPropInfos == null ? new ArrayList<HeroArmPropInfo>() : armPropInfos;
	}

	public int getArmPropInfosCount() {
		return armPropInfos == null ? 0 : armPropInfos.size();
	}

	public HeroArmPropInfo getArmPropInfos(int index) {
		// With no list, this returns null for any index. With a list, an index outside 0..size-1
		// throws IndexOutOfBoundsException from List.get.
		return armPropInfos == null ? null : armPropInfos.get(index);
	}

	public BattleLogHeroInfo setArmPropInfosList(List<HeroArmPropInfo> armPropInfos) {
		// Stores the caller's list itself, so later changes the caller makes to it show up in what
		// writeTo emits.
		this.armPropInfos = armPropInfos;
		return this;
	}

	// skillInfos

	public boolean hasSkillInfos() {
		return skillInfos != null;
	}

	public List<HeroSkillSlotInfo> getSkillInfosList() {
		return skillInfos == null ? new ArrayList<HeroSkillSlotInfo>() : skillInfos;
	}

	public int getSkillInfosCount() {
		return skillInfos == null ? 0 : skillInfos.size();
	}

	public HeroSkillSlotInfo getSkillInfos(int index) {
		return skillInfos == null ? null : skillInfos.get(index);
	}

	public BattleLogHeroInfo setSkillInfosList(List<HeroSkillSlotInfo> skillInfos) {
		this.skillInfos = skillInfos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BattleLogHeroInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BattleLogHeroInfo newMessage() {
		return new BattleLogHeroInfo();
	}

	public Class<BattleLogHeroInfo> typeClass() {
		return BattleLogHeroInfo.class;
	}

	public String messageName() {
		return BattleLogHeroInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BattleLogHeroInfo.class.getName();
	}

	public boolean isInitialized(BattleLogHeroInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BattleLogHeroInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.heroid = input.readUInt32();
				break;
			case 20:
				message.level = input.readUInt32();
				break;
			case 30:
				// Creates the list on first use, then appends. Merging into a message that already
				// holds entries adds to them rather than replacing them, e.g. two existing entries
				// plus three read gives five.
				if (message.armPropInfos == null)
					message.armPropInfos = new ArrayList<HeroArmPropInfo>();
				// Passing null makes mergeObject build a fresh HeroArmPropInfo for each
				// occurrence, so separate occurrences are never merged into one element.
				message.armPropInfos.add(input.mergeObject(null,
						HeroArmPropInfo.getSchema()));
				break;
			case 40:
				if (message.skillInfos == null)
					message.skillInfos = new ArrayList<HeroSkillSlotInfo>();
				message.skillInfos.add(input.mergeObject(null,
						HeroSkillSlotInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BattleLogHeroInfo message) throws IOException {
		if (message.heroid != null)
			output.writeUInt32(10, message.heroid, false);
		if (message.level != null)
			output.writeUInt32(20, message.level, false);
		if (message.armPropInfos != null) {
			for (HeroArmPropInfo armPropInfos : message.armPropInfos) {
				// Null elements are skipped, so a list [a, null, b] is written as two tag-30
				// entries and reads back with size 2.
				if (armPropInfos != null)
					output.writeObject(30, armPropInfos, HeroArmPropInfo.getSchema(), true);
			}
		}
		if (message.skillInfos != null) {
			for (HeroSkillSlotInfo skillInfos : message.skillInfos) {
				if (skillInfos != null)
					output.writeObject(40, skillInfos, HeroSkillSlotInfo.getSchema(), true);
			}
		}
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
