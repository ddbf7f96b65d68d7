/*
 * Carries an optional 64-bit fiefid plus three 32-bit values, propid, type and count, and is its
 * own protostuff schema. writeTo sends fiefid as field 10, then propid, type and count as 20, 30
 * and 40, skipping any that are null. mergeFrom loops over incoming tags until number 0,
 * overwriting the matching field each time and skipping unknown tags. Getters give 0 for unset
 * fields, and the has methods report whether a value was set or received.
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

public final class MsgReqFiefDraft implements Externalizable, Message<MsgReqFiefDraft>,
		Schema<MsgReqFiefDraft> {

	public static Schema<MsgReqFiefDraft> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqFiefDraft getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared default instance that also acts as the schema. Its own fields should not be set, as
	 * every caller of getDefaultInstance receives this object.
	 */
	static final MsgReqFiefDraft DEFAULT_INSTANCE = new MsgReqFiefDraft();

	private Long fiefid;
	private Integer propid;
	private Integer type;
	private Integer count;

	public MsgReqFiefDraft() {
	}

	// fiefid

	public boolean hasFiefid() {
		return fiefid != null;
	}

	public Long getFiefid() {
		// Unset returns 0L. After a round trip, a fiefid written as 0 still reads as set, because
		// writeTo checks only for null.
		return fiefid == null ? 0l : fiefid;
	}

	public MsgReqFiefDraft setFiefid(Long fiefid) {
		this.fiefid = fiefid;
		return this;
	}

	// propid

	public boolean hasPropid() {
		return propid != null;
	}

	public Integer getPropid() {
		return propid == null ? 0 : propid;
	}

	public MsgReqFiefDraft setPropid(Integer propid) {
		this.propid = propid;
		return this;
	}

	// type

	public boolean hasType() {
		return type != null;
	}

	public Integer getType() {
		return type == null ? 0 : type;
	}

	public MsgReqFiefDraft setType(Integer type) {
		this.type = type;
		return this;
	}

	// count

	public boolean hasCount() {
		return count != null;
	}

	public Integer getCount() {
		// Returns 0 for an unset count. hasCount is the only way to tell that from a count
		// explicitly set to 0.
		return count == null ? 0 : count;
	}

	public MsgReqFiefDraft setCount(Integer count) {
		this.count = count;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqFiefDraft> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqFiefDraft newMessage() {
		return new MsgReqFiefDraft();
	}

	public Class<MsgReqFiefDraft> typeClass() {
		return MsgReqFiefDraft.class;
	}

	public String messageName() {
		return MsgReqFiefDraft.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqFiefDraft.class.getName();
	}

	public boolean isInitialized(MsgReqFiefDraft message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqFiefDraft message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt64 fills a signed long, so values beyond Long.MAX_VALUE come back
				// negative.
				message.fiefid = input.readUInt64();
				break;
			case 20:
				message.propid = input.readUInt32();
				break;
			case 30:
				// readUInt32 fills a signed int, so a type or count above Integer.MAX_VALUE reads
				// back negative.
				message.type = input.readUInt32();
				break;
			case 40:
				message.count = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqFiefDraft message) throws IOException {
		// Example: with fiefid = 12 and count = 4 set, only fields 10 and 40 are written. A reader
		// sees propid and type unset and gets 0 from their getters.
		if (message.fiefid != null)
			output.writeUInt64(10, message.fiefid, false);
		if (message.propid != null)
			output.writeUInt32(20, message.propid, false);
		if (message.type != null)
			output.writeUInt32(30, message.type, false);
		if (message.count != null)
			output.writeUInt32(40, message.count, false);
	}

	/**
	 * Names are tag numbers as text. getFieldNumber throws NumberFormatException for a non-numeric
	 * name.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
