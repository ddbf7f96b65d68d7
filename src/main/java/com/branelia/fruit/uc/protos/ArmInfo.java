/*
 * A two-field record, id and count, each an optional unsigned 32-bit value, serialized with
 * protostuff under field numbers 10 and 20. The class acts as its own schema through the shared
 * DEFAULT_INSTANCE. Getters return 0 for an unset field, and has* tells unset apart from a stored
 * 0.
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

public final class ArmInfo implements Externalizable, Message<ArmInfo>,
		Schema<ArmInfo> {

	public static Schema<ArmInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ArmInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ArmInfo DEFAULT_INSTANCE = new ArmInfo();

	private Integer id;
	private Integer count;

	public ArmInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	/**
	 * After setId(0) and with id unset, this returns 0 in both cases. Only hasId and writeTo tell
	 * them apart: writeTo emits field 10 in the first case and nothing in the second.
	 */
	public Integer getId() {
		return id == null ? 0 : id;
	}

	public ArmInfo setId(Integer id) {
		this.id = id;
		return this;
	}

	// count

	public boolean hasCount() {
		return count != null;
	}

	public Integer getCount() {
		return count == null ? 0 : count;
	}

	public ArmInfo setCount(Integer count) {
		this.count = count;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ArmInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ArmInfo newMessage() {
		return new ArmInfo();
	}

	public Class<ArmInfo> typeClass() {
		return ArmInfo.class;
	}

	public String messageName() {
		return ArmInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ArmInfo.class.getName();
	}

	public boolean isInitialized(ArmInfo message) {
		return true;
	}

	/**
	 * Stops at field number 0, the end marker. A repeated id or count keeps the last value read,
	 * and any other number goes to handleUnknownField.
	 */
	public void mergeFrom(Input input, ArmInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt32();
				break;
			case 20:
				message.count = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Skips null fields, so an empty ArmInfo writes no fields.
	 */
	public void writeTo(Output output, ArmInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt32(10, message.id, false);
		if (message.count != null)
			output.writeUInt32(20, message.count, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
