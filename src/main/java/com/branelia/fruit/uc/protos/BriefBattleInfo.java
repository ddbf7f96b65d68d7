/*
 * Holds nine optional numeric fields on tags 10 through 90 in steps of 10. Three are 64-bit values
 * (id and the two fief ids) read and written as uint64, and six are 32-bit values handled as
 * uint32. The class is its own protostuff schema, so the static DEFAULT_INSTANCE serves both as
 * the default message and as the schema for writeTo and mergeFrom. Each getter turns an unset
 * field into 0, and writeTo leaves unset fields off the wire, so the has methods are the only way
 * to tell absent from zero.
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

public final class BriefBattleInfo implements Externalizable, Message<BriefBattleInfo>,
		Schema<BriefBattleInfo> {

	public static Schema<BriefBattleInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BriefBattleInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema. Its setters still work, so a
	 * change made here would be visible through all three.
	 */
	static final BriefBattleInfo DEFAULT_INSTANCE = new BriefBattleInfo();

	private Long id;
	private Integer attacker;
	private Integer defender;
	private Long attackFiefid;
	private Long defendFiefid;
	private Integer attackUnit;
	private Integer defendUnit;
	private Integer state;
	private Integer time;

	public BriefBattleInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Long getId() {
		// The literal 0l is a long zero, so the conditional is typed as long before it is boxed
		// back to Long.
		return id == null ? 0l : id;
	}

	public BriefBattleInfo setId(Long id) {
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

	public BriefBattleInfo setAttacker(Integer attacker) {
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

	public BriefBattleInfo setDefender(Integer defender) {
		this.defender = defender;
		return this;
	}

	// attackFiefid

	public boolean hasAttackFiefid() {
		return attackFiefid != null;
	}

	public Long getAttackFiefid() {
		return attackFiefid == null ? 0l : attackFiefid;
	}

	public BriefBattleInfo setAttackFiefid(Long attackFiefid) {
		this.attackFiefid = attackFiefid;
		return this;
	}

	// defendFiefid

	public boolean hasDefendFiefid() {
		return defendFiefid != null;
	}

	public Long getDefendFiefid() {
		return defendFiefid == null ? 0l : defendFiefid;
	}

	public BriefBattleInfo setDefendFiefid(Long defendFiefid) {
		this.defendFiefid = defendFiefid;
		return this;
	}

	// attackUnit

	public boolean hasAttackUnit() {
		return attackUnit != null;
	}

	public Integer getAttackUnit() {
		return attackUnit == null ? 0 : attackUnit;
	}

	public BriefBattleInfo setAttackUnit(Integer attackUnit) {
		this.attackUnit = attackUnit;
		return this;
	}

	// defendUnit

	public boolean hasDefendUnit() {
		return defendUnit != null;
	}

	public Integer getDefendUnit() {
		return defendUnit == null ? 0 : defendUnit;
	}

	public BriefBattleInfo setDefendUnit(Integer defendUnit) {
		this.defendUnit = defendUnit;
		return this;
	}

	// state

	public boolean hasState() {
		return state != null;
	}

	public Integer getState() {
		return state == null ? 0 : state;
	}

	public BriefBattleInfo setState(Integer state) {
		this.state = state;
		return this;
	}

	// time

	public boolean hasTime() {
		return time != null;
	}

	public Integer getTime() {
		// time is a uint32 held in a Java int, so a wire value above 2147483647 comes back
		// negative, e.g. 4294967295 reads as -1.
		return time == null ? 0 : time;
	}

	public BriefBattleInfo setTime(Integer time) {
		this.time = time;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BriefBattleInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BriefBattleInfo newMessage() {
		return new BriefBattleInfo();
	}

	public Class<BriefBattleInfo> typeClass() {
		return BriefBattleInfo.class;
	}

	public String messageName() {
		return BriefBattleInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BriefBattleInfo.class.getName();
	}

	public boolean isInitialized(BriefBattleInfo message) {
		return true;
	}

	/**
	 * Fields may arrive in any order. Because scalar reads overwrite the field, the latest
	 * occurrence of each tag wins.
	 */
	public void mergeFrom(Input input, BriefBattleInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt64 fills a Java long, so a wire value above Long.MAX_VALUE comes back
				// negative, e.g. 18446744073709551615 reads as -1.
				message.id = input.readUInt64();
				break;
			case 20:
				message.attacker = input.readUInt32();
				break;
			case 30:
				message.defender = input.readUInt32();
				break;
			case 40:
				message.attackFiefid = input.readUInt64();
				break;
			case 50:
				message.defendFiefid = input.readUInt64();
				break;
			case 60:
				message.attackUnit = input.readUInt32();
				break;
			case 70:
				message.defendUnit = input.readUInt32();
				break;
			case 80:
				message.state = input.readUInt32();
				break;
			case 90:
				message.time = input.readUInt32();
				break;
			// Tags outside 10..90, or between them such as 15, are handed to handleUnknownField
			// instead of being stored, and no field of this message changes for them.
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Writes fields in ascending tag order and only when they are non-null. A message with only id
	 * and time set produces just tags 10 and 90.
	 */
	public void writeTo(Output output, BriefBattleInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.attacker != null)
			output.writeUInt32(20, message.attacker, false);
		if (message.defender != null)
			output.writeUInt32(30, message.defender, false);
		if (message.attackFiefid != null)
			output.writeUInt64(40, message.attackFiefid, false);
		if (message.defendFiefid != null)
			output.writeUInt64(50, message.defendFiefid, false);
		if (message.attackUnit != null)
			output.writeUInt32(60, message.attackUnit, false);
		if (message.defendUnit != null)
			output.writeUInt32(70, message.defendUnit, false);
		if (message.state != null)
			output.writeUInt32(80, message.state, false);
		if (message.time != null)
			output.writeUInt32(90, message.time, false);
	}

	/**
	 * Names are the tag numbers as text, e.g. getFieldName(60) returns "60".
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Inverse of getFieldName. A name that is not a decimal integer makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
