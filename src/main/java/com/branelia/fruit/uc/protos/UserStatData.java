/*
 * Defines a protostuff message with no fields that is its own Schema, so one shared instance is
 * both the default value and the schema. writeTo emits nothing, and mergeFrom skips every field
 * until the terminating 0, so received data is not retained. Java serialization goes through
 * GraphIOUtil's length-delimited graph methods with this instance in both roles.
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

public final class UserStatData implements Externalizable, Message<UserStatData>,
		Schema<UserStatData> {

	public static Schema<UserStatData> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static UserStatData getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final UserStatData DEFAULT_INSTANCE = new UserStatData();

	public UserStatData() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<UserStatData> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public UserStatData newMessage() {
		return new UserStatData();
	}

	public Class<UserStatData> typeClass() {
		return UserStatData.class;
	}

	public String messageName() {
		return UserStatData.class.getSimpleName();
	}

	public String messageFullName() {
		return UserStatData.class.getName();
	}

	public boolean isInitialized(UserStatData message) {
		return true;
	}

	public void mergeFrom(Input input, UserStatData message) throws IOException {
		// Each non-zero number goes to handleUnknownField; returning on 0 completes the message.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * An empty body, so every instance encodes as an empty message.
	 */
	public void writeTo(Output output, UserStatData message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// Names are decimal numbers, e.g. "2" gives 2; a non-numeric name throws
		// NumberFormatException.
		return Integer.parseInt(name);
	}
}
