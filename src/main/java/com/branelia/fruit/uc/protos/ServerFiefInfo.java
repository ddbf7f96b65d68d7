/*
 * Describes a field-less protostuff message that implements its own Schema, with one shared
 * instance used as default and schema. Serialization writes no fields, and deserialization reads
 * and discards every field up to the terminating 0. The Externalizable methods delegate to
 * GraphIOUtil's length-delimited graph encoding with this object in both roles.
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

public final class ServerFiefInfo implements Externalizable, Message<ServerFiefInfo>,
		Schema<ServerFiefInfo> {

	public static Schema<ServerFiefInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ServerFiefInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ServerFiefInfo DEFAULT_INSTANCE = new ServerFiefInfo();

	public ServerFiefInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ServerFiefInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ServerFiefInfo newMessage() {
		return new ServerFiefInfo();
	}

	public Class<ServerFiefInfo> typeClass() {
		return ServerFiefInfo.class;
	}

	public String messageName() {
		return ServerFiefInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ServerFiefInfo.class.getName();
	}

	public boolean isInitialized(ServerFiefInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ServerFiefInfo message) throws IOException {
		// Loops over incoming field numbers, skipping each through handleUnknownField, and returns
		// on 0.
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
	 * An empty body: encoding an instance yields a message with no fields.
	 */
	public void writeTo(Output output, ServerFiefInfo message) throws IOException {
	}

	/**
	 * Maps a number to its decimal text, the inverse of getFieldNumber; a name that is not decimal
	 * makes parseInt throw NumberFormatException.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
