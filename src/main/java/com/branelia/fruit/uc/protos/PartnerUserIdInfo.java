/*
 * Defines a protostuff message with no fields that is its own schema. mergeFrom consumes any
 * incoming fields as unknown and writeTo emits nothing, so every instance serializes to an empty
 * message.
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

public final class PartnerUserIdInfo implements Externalizable, Message<PartnerUserIdInfo>,
		Schema<PartnerUserIdInfo> {

	public static Schema<PartnerUserIdInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static PartnerUserIdInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final PartnerUserIdInfo DEFAULT_INSTANCE = new PartnerUserIdInfo();

	/**
	 * Externalizable needs this public no-argument constructor, and newMessage uses it too.
	 */
	public PartnerUserIdInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<PartnerUserIdInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public PartnerUserIdInfo newMessage() {
		return new PartnerUserIdInfo();
	}

	public Class<PartnerUserIdInfo> typeClass() {
		return PartnerUserIdInfo.class;
	}

	public String messageName() {
		return PartnerUserIdInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return PartnerUserIdInfo.class.getName();
	}

	/**
	 * There are no required fields, so this always returns true.
	 */
	public boolean isInitialized(PartnerUserIdInfo message) {
		return true;
	}

	public void mergeFrom(Input input, PartnerUserIdInfo message) throws IOException {
		// Every tag other than the 0 end marker goes to handleUnknownField, so input fields are
		// consumed without being kept.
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
	 * With no fields there is nothing to write, so the delimited form from writeExternal carries
	 * only its length prefix.
	 */
	public void writeTo(Output output, PartnerUserIdInfo message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
