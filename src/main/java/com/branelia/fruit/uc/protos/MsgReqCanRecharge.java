/*
 * Wraps a single optional 32-bit target value and is its own protostuff schema, writing it as
 * field 10 only when set and reading it back until field number 0.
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

public final class MsgReqCanRecharge implements Externalizable, Message<MsgReqCanRecharge>,
		Schema<MsgReqCanRecharge> {

	public static Schema<MsgReqCanRecharge> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqCanRecharge getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema, so its target should stay unset.
	 */
	static final MsgReqCanRecharge DEFAULT_INSTANCE = new MsgReqCanRecharge();

	private Integer target;

	public MsgReqCanRecharge() {
	}

	// target

	public boolean hasTarget() {
		return target != null;
	}

	public Integer getTarget() {
		// Returns 0 when unset. hasTarget separates that from an explicit 0, which writeTo still
		// sends.
		return target == null ? 0 : target;
	}

	public MsgReqCanRecharge setTarget(Integer target) {
		this.target = target;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Reads a length-delimited message from the stream into this instance, with this object
		// also serving as the schema. Fields absent from the stream keep their current values.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqCanRecharge> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqCanRecharge newMessage() {
		return new MsgReqCanRecharge();
	}

	public Class<MsgReqCanRecharge> typeClass() {
		return MsgReqCanRecharge.class;
	}

	public String messageName() {
		return MsgReqCanRecharge.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqCanRecharge.class.getName();
	}

	/**
	 * No field is required, so any message, even one with target unset, counts as complete.
	 */
	public boolean isInitialized(MsgReqCanRecharge message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqCanRecharge message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.target = input.readUInt32();
				break;
			default:
				// Any tag other than 10 is skipped through the input, so unknown fields do not
				// stop the read.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqCanRecharge message) throws IOException {
		if (message.target != null)
			output.writeUInt32(10, message.target, false);
	}

	/**
	 * Field names are the tag numbers as text, and getFieldNumber parses them back.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
