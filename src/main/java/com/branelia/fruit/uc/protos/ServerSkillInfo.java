/*
 * Declares a protostuff message with no fields, implemented as its own Schema so that one shared
 * instance is the default and the schema. Serializing writes nothing, and parsing discards every
 * field up to the end marker, so incoming content under this type is lost. Externalizable calls
 * delegate to GraphIOUtil's length-delimited graph methods with this object as both message and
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

public final class ServerSkillInfo implements Externalizable, Message<ServerSkillInfo>,
		Schema<ServerSkillInfo> {

	public static Schema<ServerSkillInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ServerSkillInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ServerSkillInfo DEFAULT_INSTANCE = new ServerSkillInfo();

	public ServerSkillInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ServerSkillInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ServerSkillInfo newMessage() {
		return new ServerSkillInfo();
	}

	public Class<ServerSkillInfo> typeClass() {
		return ServerSkillInfo.class;
	}

	public String messageName() {
		return ServerSkillInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ServerSkillInfo.class.getName();
	}

	public boolean isInitialized(ServerSkillInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ServerSkillInfo message) throws IOException {
		// Every non-zero number is handed to handleUnknownField; readFieldNumber returning 0 ends
		// the loop.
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
	 * There are no fields to write, so the output is an empty message.
	 */
	public void writeTo(Output output, ServerSkillInfo message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Names are decimal field numbers, e.g. "9" gives 9; anything non-numeric throws
	 * NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
