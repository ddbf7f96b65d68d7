/*
 * Defines a protostuff message with no fields that is its own Schema, so one shared instance
 * serves as both the default value and the schema. Writing emits nothing, and reading consumes and
 * skips every field up to the end marker, so any data sent under this type is dropped. Java
 * serialization goes through GraphIOUtil, with this instance as both message and schema.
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

public final class ServerBattleInfo implements Externalizable, Message<ServerBattleInfo>,
		Schema<ServerBattleInfo> {

	public static Schema<ServerBattleInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ServerBattleInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ServerBattleInfo DEFAULT_INSTANCE = new ServerBattleInfo();

	public ServerBattleInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ServerBattleInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ServerBattleInfo newMessage() {
		return new ServerBattleInfo();
	}

	public Class<ServerBattleInfo> typeClass() {
		return ServerBattleInfo.class;
	}

	public String messageName() {
		return ServerBattleInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ServerBattleInfo.class.getName();
	}

	public boolean isInitialized(ServerBattleInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ServerBattleInfo message) throws IOException {
		// Each non-zero number goes to handleUnknownField; the method returns when readFieldNumber
		// gives 0.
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
	 * An empty body, so the serialized form carries no fields.
	 */
	public void writeTo(Output output, ServerBattleInfo message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Names are decimal field numbers; a name such as "x" makes parseInt throw
	 * NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
