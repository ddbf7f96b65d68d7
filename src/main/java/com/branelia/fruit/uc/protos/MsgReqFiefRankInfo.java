/*
 * Carries an optional FiefRankType plus offset and count integers, and is its own protostuff
 * schema. writeTo sends the enum's number as field 10 and offset and count as 20 and 30, each only
 * when non-null. mergeFrom turns field 10 back into a FiefRankType with FiefRankType.valueOf and
 * reads the other tags as unsigned 32-bit values until it sees 0. Unset getters give
 * FIEF_RANK_TYPE_TAX for type and 0 for offset and count.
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

public final class MsgReqFiefRankInfo implements Externalizable, Message<MsgReqFiefRankInfo>,
		Schema<MsgReqFiefRankInfo> {

	public static Schema<MsgReqFiefRankInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqFiefRankInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared as schema and default message, so its fields should stay unset.
	 */
	static final MsgReqFiefRankInfo DEFAULT_INSTANCE = new MsgReqFiefRankInfo();

	private FiefRankType type;
	private Integer offset;
	private Integer count;

	public MsgReqFiefRankInfo() {
	}

	// type

	public boolean hasType() {
		return type != null;
	}

	public FiefRankType getType() {
		// An unset type reads as FIEF_RANK_TYPE_TAX, so only hasType tells a missing type from one
		// explicitly set to that value.
		return type == null ? FiefRankType.FIEF_RANK_TYPE_TAX : type;
	}

	public MsgReqFiefRankInfo setType(FiefRankType type) {
		this.type = type;
		return this;
	}

	// offset

	public boolean hasOffset() {
		return offset != null;
	}

	public Integer getOffset() {
		// Unset offset and count both read as 0, so a request with neither set looks like offset
		// 0, count 0 to a reader that uses only the getters.
		return offset == null ? 0 : offset;
	}

	public MsgReqFiefRankInfo setOffset(Integer offset) {
		this.offset = offset;
		return this;
	}

	// count

	public boolean hasCount() {
		return count != null;
	}

	public Integer getCount() {
		return count == null ? 0 : count;
	}

	public MsgReqFiefRankInfo setCount(Integer count) {
		this.count = count;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqFiefRankInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqFiefRankInfo newMessage() {
		return new MsgReqFiefRankInfo();
	}

	public Class<MsgReqFiefRankInfo> typeClass() {
		return MsgReqFiefRankInfo.class;
	}

	public String messageName() {
		return MsgReqFiefRankInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqFiefRankInfo.class.getName();
	}

	public boolean isInitialized(MsgReqFiefRankInfo message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqFiefRankInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The wire carries the enum's number, not its name, so this mapping must stay in
				// step with the number field written in writeTo.
				message.type = FiefRankType.valueOf(input.readEnum());
				break;
			case 20:
				// readUInt32 fills a signed int, so offsets or counts above Integer.MAX_VALUE read
				// back negative.
				message.offset = input.readUInt32();
				break;
			case 30:
				message.count = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqFiefRankInfo message) throws IOException {
		// Example: type set to FIEF_RANK_TYPE_TAX with offset 20 writes that constant's number as
		// field 10 and 20 as field 20, while count is left off.
		if (message.type != null)
			output.writeEnum(10, message.type.number, false);
		if (message.offset != null)
			output.writeUInt32(20, message.offset, false);
		if (message.count != null)
			output.writeUInt32(30, message.count, false);
	}

	/**
	 * Names are tag numbers as strings. getFieldNumber throws NumberFormatException on any
	 * non-numeric name.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
