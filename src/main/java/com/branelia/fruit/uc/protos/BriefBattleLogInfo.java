/*
 * Holds five optional numbers on tags 10 to 50 (id as uint64, the rest as uint32) plus two
 * optional nested HeroIdInfo messages on tags 60 and 70, and is its own protostuff schema. writeTo
 * emits only non-null fields, in tag order. mergeFrom reads tags until 0, overwriting scalars and
 * merging nested objects into any already present. readExternal and writeExternal pass the same
 * schema to GraphIOUtil for length-prefixed Java serialization.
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

public final class BriefBattleLogInfo implements Externalizable, Message<BriefBattleLogInfo>,
		Schema<BriefBattleLogInfo> {

	public static Schema<BriefBattleLogInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BriefBattleLogInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BriefBattleLogInfo DEFAULT_INSTANCE = new BriefBattleLogInfo();

	private Long id;
	private Integer attacker;
	private Integer defender;
	private Integer battleResult;
	private Integer time;
	private HeroIdInfo attackHeroInfo;
	private HeroIdInfo defendHeroInfo;

	public BriefBattleLogInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Long getId() {
		return id == null ? 0l : id;
	}

	public BriefBattleLogInfo setId(Long id) {
		this.id = id;
		return this;
	}

	// attacker

	public boolean hasAttacker() {
		return attacker != null;
	}

	public Integer getAttacker() {
		return attacker == null ? 0 : attacker;
	}

	public BriefBattleLogInfo setAttacker(Integer attacker) {
		this.attacker = attacker;
		return this;
	}

	// defender

	public boolean hasDefender() {
		return defender != null;
	}

	public Integer getDefender() {
		return defender == null ? 0 : defender;
	}

	public BriefBattleLogInfo setDefender(Integer defender) {
		this.defender = defender;
		return this;
	}

	// battleResult

	public boolean hasBattleResult() {
		return battleResult != null;
	}

	public Integer getBattleResult() {
		// An unset value reads as 0, which looks the same here as a stored 0; check
		// hasBattleResult to tell them apart.
		return battleResult == null ? 0 : battleResult;
	}

	public BriefBattleLogInfo setBattleResult(Integer battleResult) {
		this.battleResult = battleResult;
		return this;
	}

	// time

	public boolean hasTime() {
		return time != null;
	}

	public Integer getTime() {
		return time == null ? 0 : time;
	}

	public BriefBattleLogInfo setTime(Integer time) {
		this.time = time;
		return this;
	}

	// attackHeroInfo

	public boolean hasAttackHeroInfo() {
		return attackHeroInfo != null;
	}

	public HeroIdInfo getAttackHeroInfo() {
		// When unset, each call returns a new HeroIdInfo that is not stored. Two calls give
		// different objects, and edits to either are lost.
		return attackHeroInfo == null ? new HeroIdInfo() : attackHeroInfo;
	}

	public BriefBattleLogInfo setAttackHeroInfo(HeroIdInfo attackHeroInfo) {
		this.attackHeroInfo = attackHeroInfo;
		return this;
	}

	// defendHeroInfo

	public boolean hasDefendHeroInfo() {
		return defendHeroInfo != null;
	}

	public HeroIdInfo getDefendHeroInfo() {
		// Works like getAttackHeroInfo: when unset, it returns a detached new instance.
		return defendHeroInfo == null ? new HeroIdInfo() : defendHeroInfo;
	}

	public BriefBattleLogInfo setDefendHeroInfo(HeroIdInfo defendHeroInfo) {
		this.defendHeroInfo = defendHeroInfo;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BriefBattleLogInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BriefBattleLogInfo newMessage() {
		return new BriefBattleLogInfo();
	}

	public Class<BriefBattleLogInfo> typeClass() {
		return BriefBattleLogInfo.class;
	}

	public String messageName() {
		return BriefBattleLogInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BriefBattleLogInfo.class.getName();
	}

	/**
	 * No field is required, so every instance counts as initialized, including one with nothing
	 * set.
	 */
	public boolean isInitialized(BriefBattleLogInfo message) {
		return true;
	}

	/**
	 * A scalar tag seen twice keeps its last value, while tags 60 and 70 merge into the nested
	 * object already held.
	 */
	public void mergeFrom(Input input, BriefBattleLogInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt64();
				break;
			case 20:
				message.attacker = input.readUInt32();
				break;
			case 30:
				message.defender = input.readUInt32();
				break;
			case 40:
				message.battleResult = input.readUInt32();
				break;
			case 50:
				message.time = input.readUInt32();
				break;
			case 60:
				// Passing the existing object means a second tag-60 occurrence merges field by
				// field into the first instead of replacing it. When it is null, mergeObject
				// builds a new HeroIdInfo.
				message.attackHeroInfo = input.mergeObject(message.attackHeroInfo,
						HeroIdInfo.getSchema());
				break;
			case 70:
				message.defendHeroInfo = input.mergeObject(message.defendHeroInfo,
						HeroIdInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BriefBattleLogInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.attacker != null)
			output.writeUInt32(20, message.attacker, false);
		if (message.defender != null)
			output.writeUInt32(30, message.defender, false);
		if (message.battleResult != null)
			output.writeUInt32(40, message.battleResult, false);
		if (message.time != null)
			output.writeUInt32(50, message.time, false);
		if (message.attackHeroInfo != null)
			output.writeObject(60, message.attackHeroInfo, HeroIdInfo.getSchema(), false);
		if (message.defendHeroInfo != null)
			output.writeObject(70, message.defendHeroInfo, HeroIdInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
