/*
 * Pairs a 32-bit field code (tag 10) with a 64-bit value (tag 20) and acts as its own protostuff
 * schema. Both are coded as unsigned varints: field into an Integer, value into a Long. Unset
 * fields stay null, are omitted when written and read as 0 or 0L through the getters. Java
 * serialization reuses the schema through GraphIOUtil's delimited format.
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

public final class ReturnEffectInfo implements Externalizable, Message<ReturnEffectInfo>,
		Schema<ReturnEffectInfo> {

	public static Schema<ReturnEffectInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ReturnEffectInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ReturnEffectInfo DEFAULT_INSTANCE = new ReturnEffectInfo();

	private Integer field;
	/**
	 * A 64-bit Long, unlike the other numeric fields here, so it is written with writeUInt64.
	 */
	private Long value;

	public ReturnEffectInfo() {
	}

	// field

	public boolean hasField() {
		return field != null;
	}

	public Integer getField() {
		return field == null ? 0 : field;
	}

	public ReturnEffectInfo setField(Integer field) {
		this.field = field;
		return this;
	}

	// value

	public boolean hasValue() {
		return value != null;
	}

	public Long getValue() {
		// The 0l literal is a long, so this boxes to Long rather than Integer.
		return value == null ? 0l : value;
	}

	public ReturnEffectInfo setValue(Long value) {
		this.value = value;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ReturnEffectInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ReturnEffectInfo newMessage() {
		return new ReturnEffectInfo();
	}

	public Class<ReturnEffectInfo> typeClass() {
		return ReturnEffectInfo.class;
	}

	public String messageName() {
		return ReturnEffectInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ReturnEffectInfo.class.getName();
	}

	public boolean isInitialized(ReturnEffectInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ReturnEffectInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.field = input.readUInt32();
				break;
			case 20:
				// readUInt64 returns a Java long, so a wire value above Long.MAX_VALUE appears
				// negative.
				message.value = input.readUInt64();
				break;
			default:
				// Unknown tags are skipped rather than rejected.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ReturnEffectInfo message) throws IOException {
		// Only fields that are set are written, with false marking each as not repeated.
		if (message.field != null)
			output.writeUInt32(10, message.field, false);
		if (message.value != null)
			output.writeUInt64(20, message.value, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
