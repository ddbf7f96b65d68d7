/*
 * Pairs an optional unsigned 64-bit battleid (field 10) with an optional unsigned 32-bit flag
 * (field 20) and serializes them with protostuff. The class itself acts as schema through the
 * shared DEFAULT_INSTANCE. Unset fields are null, read back as 0L or 0, and are not written.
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

public final class BaseBattleIdInfo implements Externalizable, Message<BaseBattleIdInfo>,
		Schema<BaseBattleIdInfo> {

	public static Schema<BaseBattleIdInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BaseBattleIdInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BaseBattleIdInfo DEFAULT_INSTANCE = new BaseBattleIdInfo();

	private Long battleid;
	private Integer flag;

	public BaseBattleIdInfo() {
	}

	// battleid

	public boolean hasBattleid() {
		return battleid != null;
	}

	public Long getBattleid() {
		// Returns 0L for an unset battleid; hasBattleid separates that from a stored 0.
		return battleid == null ? 0l : battleid;
	}

	public BaseBattleIdInfo setBattleid(Long battleid) {
		this.battleid = battleid;
		return this;
	}

	// flag

	public boolean hasFlag() {
		return flag != null;
	}

	public Integer getFlag() {
		return flag == null ? 0 : flag;
	}

	public BaseBattleIdInfo setFlag(Integer flag) {
		this.flag = flag;
		return this;
	}

	/**
	 * Java serialization delegates to protostuff's length-delimited form with this object as
	 * schema. readExternal merges into the current fields rather than clearing them first.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BaseBattleIdInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BaseBattleIdInfo newMessage() {
		return new BaseBattleIdInfo();
	}

	public Class<BaseBattleIdInfo> typeClass() {
		return BaseBattleIdInfo.class;
	}

	public String messageName() {
		return BaseBattleIdInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BaseBattleIdInfo.class.getName();
	}

	public boolean isInitialized(BaseBattleIdInfo message) {
		return true;
	}

	/**
	 * Field number 0 ends the loop. A second battleid or flag in the stream overwrites the first,
	 * and unmatched numbers go to handleUnknownField.
	 */
	public void mergeFrom(Input input, BaseBattleIdInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.battleid = input.readUInt64();
				break;
			case 20:
				message.flag = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * A flag set to 0 still writes field 20, while a null flag writes nothing.
	 */
	public void writeTo(Output output, BaseBattleIdInfo message) throws IOException {
		if (message.battleid != null)
			output.writeUInt64(10, message.battleid, false);
		if (message.flag != null)
			output.writeUInt32(20, message.flag, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
