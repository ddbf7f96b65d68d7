/*
 * A field-less protostuff message that acts as its own Schema, sharing one instance as the default
 * value and the schema. Writing produces no fields, and reading skips every incoming field until
 * the terminating 0, so nothing sent in it is kept. Java serialization is routed through
 * GraphIOUtil's length-delimited graph encoding with this instance as the schema.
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

public final class ServerSiteInfo implements Externalizable, Message<ServerSiteInfo>,
		Schema<ServerSiteInfo> {

	public static Schema<ServerSiteInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ServerSiteInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ServerSiteInfo DEFAULT_INSTANCE = new ServerSiteInfo();

	public ServerSiteInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ServerSiteInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ServerSiteInfo newMessage() {
		return new ServerSiteInfo();
	}

	public Class<ServerSiteInfo> typeClass() {
		return ServerSiteInfo.class;
	}

	public String messageName() {
		return ServerSiteInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ServerSiteInfo.class.getName();
	}

	public boolean isInitialized(ServerSiteInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ServerSiteInfo message) throws IOException {
		// Reads numbers until 0; because the type has no fields, each one goes to
		// handleUnknownField.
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
	 * Emits no fields, so every instance encodes to the same empty message.
	 */
	public void writeTo(Output output, ServerSiteInfo message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// The inverse of getFieldName: "3" gives 3, and a non-numeric name throws
		// NumberFormatException.
		return Integer.parseInt(name);
	}
}
