/*
 * Holds two optional integers, with tag 10 read and written as uint32 and tag 20 as int32, and
 * acts as its own protostuff schema. writeTo emits only non-null fields, in tag order. mergeFrom
 * loops over tags until 0, so a field absent on the wire stays null and its getter yields 0. Java
 * serialization reuses the same writeTo and mergeFrom through GraphIOUtil with a length prefix.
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

public final class BattleEventArmInfo implements Externalizable, Message<BattleEventArmInfo>,
		Schema<BattleEventArmInfo> {

	public static Schema<BattleEventArmInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BattleEventArmInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BattleEventArmInfo DEFAULT_INSTANCE = new BattleEventArmInfo();

	private Integer armid;
	private Integer value;

	public BattleEventArmInfo() {
	}

	// armid

	public boolean hasArmid() {
		return armid != null;
	}

	public Integer getArmid() {
		return armid == null ? 0 : armid;
	}

	public BattleEventArmInfo setArmid(Integer armid) {
		this.armid = armid;
		return this;
	}

	// value

	public boolean hasValue() {
		return value != null;
	}

	public Integer getValue() {
		// An absent value reads as 0, the same as a stored 0; hasValue separates the two cases.
		return value == null ? 0 : value;
	}

	public BattleEventArmInfo setValue(Integer value) {
		this.value = value;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BattleEventArmInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BattleEventArmInfo newMessage() {
		return new BattleEventArmInfo();
	}

	public Class<BattleEventArmInfo> typeClass() {
		return BattleEventArmInfo.class;
	}

	public String messageName() {
		return BattleEventArmInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BattleEventArmInfo.class.getName();
	}

	public boolean isInitialized(BattleEventArmInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BattleEventArmInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.armid = input.readUInt32();
				break;
			case 20:
				// Both tags land in a Java int. armid uses the uint32 wire type, so a wire armid
				// of 4294967295 reads back as -1, while value uses int32 and keeps its sign
				// directly.
				message.value = input.readInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Fields go out in tag order, 10 then 20. A null field is left out entirely rather than
	 * written as 0.
	 */
	public void writeTo(Output output, BattleEventArmInfo message) throws IOException {
		if (message.armid != null)
			output.writeUInt32(10, message.armid, false);
		if (message.value != null)
			output.writeInt32(20, message.value, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Field names are the decimal tag numbers, so getFieldNumber("20") gives 20. A non-numeric
	 * name makes Integer.parseInt throw NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
