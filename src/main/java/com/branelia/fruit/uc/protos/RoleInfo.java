/*
 * Holds an optional id and two optional sub-messages and serializes them with protostuff, with the
 * class acting as its own Schema. Fields left null are left out of the output and reported absent
 * by the has methods, while the getters hand back 0 or a fresh empty object. mergeFrom and writeTo
 * must agree on field numbers 10, 30 and 50, so a number changed in one has to change in the
 * other.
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

public final class RoleInfo implements Externalizable, Message<RoleInfo>,
		Schema<RoleInfo> {

	public static Schema<RoleInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static RoleInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Returned by getSchema, getDefaultInstance and cachedSchema alike, so setting fields on it
	 * would change the default every caller sees.
	 */
	static final RoleInfo DEFAULT_INSTANCE = new RoleInfo();

	private Integer id;
	private RoleInfoPart1 part1;
	private RoleInfoPart3 part3;

	public RoleInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Integer getId() {
		// Unset reads as 0, so only hasId tells an absent id from an explicit 0.
		return id == null ? 0 : id;
	}

	public RoleInfo setId(Integer id) {
		this.id = id;
		return this;
	}

	// part1

	public boolean hasPart1() {
		return part1 != null;
	}

	public RoleInfoPart1 getPart1() {
		// When unset this returns a new RoleInfoPart1 that is not stored, so edits to it are lost
		// unless passed back through setPart1.
		return part1 == null ? new RoleInfoPart1() : part1;
	}

	public RoleInfo setPart1(RoleInfoPart1 part1) {
		this.part1 = part1;
		return this;
	}

	// part3

	public boolean hasPart3() {
		return part3 != null;
	}

	public RoleInfoPart3 getPart3() {
		return part3 == null ? new RoleInfoPart3() : part3;
	}

	public RoleInfo setPart3(RoleInfoPart3 part3) {
		this.part3 = part3;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Externalizable hook that reads a length-delimited graph-encoded message from the stream
		// and merges it into this object, using this object as the schema.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<RoleInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public RoleInfo newMessage() {
		return new RoleInfo();
	}

	public Class<RoleInfo> typeClass() {
		return RoleInfo.class;
	}

	public String messageName() {
		return RoleInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return RoleInfo.class.getName();
	}

	public boolean isInitialized(RoleInfo message) {
		return true;
	}

	public void mergeFrom(Input input, RoleInfo message) throws IOException {
		// Reads field numbers until 0 marks the end of the message. A repeated field 10 keeps its
		// last value, while a repeated 30 or 50 merges into the sub-message already held.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt32();
				break;
			case 30:
				message.part1 = input.mergeObject(message.part1,
						RoleInfoPart1.getSchema());
				break;
			case 50:
				message.part3 = input.mergeObject(message.part3,
						RoleInfoPart3.getSchema());
				break;
			default:
				// Numbers other than 10, 30 and 50 are passed to handleUnknownField instead of
				// ending the loop.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, RoleInfo message) throws IOException {
		// Writes only the non-null fields, in ascending number order; the false argument marks
		// each field as not repeated.
		if (message.id != null)
			output.writeUInt32(10, message.id, false);
		if (message.part1 != null)
			output.writeObject(30, message.part1, RoleInfoPart1.getSchema(), false);
		if (message.part3 != null)
			output.writeObject(50, message.part3, RoleInfoPart3.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Field names are the decimal numbers, so 30 maps to "30" and getFieldNumber parses it
		// back; a non-numeric name makes parseInt throw NumberFormatException.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
