/*
 * Defines an empty protostuff message that doubles as its own Schema, with one shared instance
 * returned as both default and schema. Encoding emits no fields, and decoding consumes every field
 * and keeps none until it reaches the end marker. readExternal and writeExternal wrap
 * GraphIOUtil's length-delimited graph calls with this object passed twice.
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

public final class ServerRobotInfo implements Externalizable, Message<ServerRobotInfo>,
		Schema<ServerRobotInfo> {

	public static Schema<ServerRobotInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ServerRobotInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ServerRobotInfo DEFAULT_INSTANCE = new ServerRobotInfo();

	public ServerRobotInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ServerRobotInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ServerRobotInfo newMessage() {
		return new ServerRobotInfo();
	}

	public Class<ServerRobotInfo> typeClass() {
		return ServerRobotInfo.class;
	}

	public String messageName() {
		return ServerRobotInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ServerRobotInfo.class.getName();
	}

	public boolean isInitialized(ServerRobotInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ServerRobotInfo message) throws IOException {
		// Each field number read other than 0 is passed to handleUnknownField; a 0 ends the
		// message.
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
	 * An empty body, so nothing from an instance reaches the output.
	 */
	public void writeTo(Output output, ServerRobotInfo message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Parses the decimal text of a field number, so "5" gives 5; any other name makes parseInt
	 * throw NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
