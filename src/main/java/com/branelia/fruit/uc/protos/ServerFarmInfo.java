/*
 * Defines a protostuff message with no fields that is its own Schema, so the single
 * DEFAULT_INSTANCE is returned as both default and schema. writeTo emits nothing, and mergeFrom
 * skips every incoming field until the end marker, so received content is never kept.
 * Externalizable reads and writes go through GraphIOUtil in its length-delimited form.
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

public final class ServerFarmInfo implements Externalizable, Message<ServerFarmInfo>,
		Schema<ServerFarmInfo> {

	public static Schema<ServerFarmInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ServerFarmInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ServerFarmInfo DEFAULT_INSTANCE = new ServerFarmInfo();

	public ServerFarmInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ServerFarmInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ServerFarmInfo newMessage() {
		return new ServerFarmInfo();
	}

	public Class<ServerFarmInfo> typeClass() {
		return ServerFarmInfo.class;
	}

	public String messageName() {
		return ServerFarmInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ServerFarmInfo.class.getName();
	}

	public boolean isInitialized(ServerFarmInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ServerFarmInfo message) throws IOException {
		// With no known fields, every number except 0 is handed to handleUnknownField; 0 ends the
		// message and returns.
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
	 * Nothing to write, which makes an encoded instance an empty message.
	 */
	public void writeTo(Output output, ServerFarmInfo message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Parses a decimal name back to its number, e.g. "7" gives 7; a non-numeric name throws
	 * NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
