/*
 * Holds two optional unsigned 32-bit values, start under field 10 and count under field 20, and
 * acts as its own protostuff schema. mergeFrom reads them by wire number, writeTo emits only the
 * ones that are set, and GraphIOUtil carries both through readExternal and writeExternal.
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

public final class MsgBuildingInBagQueryReq implements Externalizable, Message<MsgBuildingInBagQueryReq>,
		Schema<MsgBuildingInBagQueryReq> {

	public static Schema<MsgBuildingInBagQueryReq> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgBuildingInBagQueryReq getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared schema and default instance; setting start or count on it would change it for every
	 * caller.
	 */
	static final MsgBuildingInBagQueryReq DEFAULT_INSTANCE = new MsgBuildingInBagQueryReq();

	private Integer start;
	private Integer count;

	public MsgBuildingInBagQueryReq() {
	}

	// start

	public boolean hasStart() {
		return start != null;
	}

	public Integer getStart() {
		// An unset start reads as 0, the same as an explicit 0; hasStart is the only way to tell
		// them apart. getCount behaves the same.
		return start == null ? 0 : start;
	}

	public MsgBuildingInBagQueryReq setStart(Integer start) {
		// Passing null clears the field so that it is not written.
		this.start = start;
		return this;
	}

	// count

	public boolean hasCount() {
		return count != null;
	}

	public Integer getCount() {
		return count == null ? 0 : count;
	}

	public MsgBuildingInBagQueryReq setCount(Integer count) {
		this.count = count;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgBuildingInBagQueryReq> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgBuildingInBagQueryReq newMessage() {
		return new MsgBuildingInBagQueryReq();
	}

	public Class<MsgBuildingInBagQueryReq> typeClass() {
		return MsgBuildingInBagQueryReq.class;
	}

	public String messageName() {
		return MsgBuildingInBagQueryReq.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgBuildingInBagQueryReq.class.getName();
	}

	public boolean isInitialized(MsgBuildingInBagQueryReq message) {
		// Neither field is required, so an empty request passes as complete.
		return true;
	}

	public void mergeFrom(Input input, MsgBuildingInBagQueryReq message) throws IOException {
		// The loop stops when readFieldNumber returns 0, and fields may arrive in either order.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The value is read as unsigned but held in a signed Integer, so wire values above
				// Integer.MAX_VALUE become negative. A repeated number keeps the last value.
				message.start = input.readUInt32();
				break;
			case 20:
				message.count = input.readUInt32();
				break;
			default:
				// Numbers other than 10 and 20 go to the input's unknown-field handling.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgBuildingInBagQueryReq message) throws IOException {
		// Only fields that are set are written; a null start or count leaves no trace in the
		// output.
		if (message.start != null)
			output.writeUInt32(10, message.start, false);
		if (message.count != null)
			output.writeUInt32(20, message.count, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
