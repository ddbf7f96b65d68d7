/*
 * A protostuff message with no fields whose class is also its Schema, so DEFAULT_INSTANCE answers
 * getSchema, getDefaultInstance and cachedSchema. Output has no fields, and input fields are all
 * skipped until the end marker, so nothing read is stored. Java serialization goes through
 * GraphIOUtil using the length-delimited graph format, passing this object as both message and
 * schema.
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

public final class ServerLordFiefInfo implements Externalizable, Message<ServerLordFiefInfo>,
		Schema<ServerLordFiefInfo> {

	public static Schema<ServerLordFiefInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ServerLordFiefInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ServerLordFiefInfo DEFAULT_INSTANCE = new ServerLordFiefInfo();

	public ServerLordFiefInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ServerLordFiefInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ServerLordFiefInfo newMessage() {
		return new ServerLordFiefInfo();
	}

	public Class<ServerLordFiefInfo> typeClass() {
		return ServerLordFiefInfo.class;
	}

	public String messageName() {
		return ServerLordFiefInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ServerLordFiefInfo.class.getName();
	}

	public boolean isInitialized(ServerLordFiefInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ServerLordFiefInfo message) throws IOException {
		// Any non-zero number is unknown here and goes to handleUnknownField; returning on 0 is
		// the only exit other than an exception.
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
	 * Writes nothing, so the encoded form of any instance is the same empty message.
	 */
	public void writeTo(Output output, ServerLordFiefInfo message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Names are decimal field numbers, e.g. "12" gives 12; a non-numeric name throws
	 * NumberFormatException from parseInt.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
