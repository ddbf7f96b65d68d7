/*
 * Carries a single optional fief id as the unsigned 64-bit field 10 and doubles as its own
 * protostuff schema. Java serialization goes through GraphIOUtil to mergeFrom and writeTo. An
 * unset id is left off the wire, so it reads back unset.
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

public final class BaseLordFiefInfo implements Externalizable, Message<BaseLordFiefInfo>,
		Schema<BaseLordFiefInfo> {

	public static Schema<BaseLordFiefInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BaseLordFiefInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Also serves as the schema from getSchema and cachedSchema, so this one instance is shared by
	 * all callers.
	 */
	static final BaseLordFiefInfo DEFAULT_INSTANCE = new BaseLordFiefInfo();

	private Long fiefid;

	public BaseLordFiefInfo() {
	}

	// fiefid

	public boolean hasFiefid() {
		return fiefid != null;
	}

	public Long getFiefid() {
		// Reads as 0l when unset; check hasFiefid to tell that apart from a stored zero.
		return fiefid == null ? 0l : fiefid;
	}

	public BaseLordFiefInfo setFiefid(Long fiefid) {
		this.fiefid = fiefid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BaseLordFiefInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BaseLordFiefInfo newMessage() {
		return new BaseLordFiefInfo();
	}

	public Class<BaseLordFiefInfo> typeClass() {
		return BaseLordFiefInfo.class;
	}

	public String messageName() {
		return BaseLordFiefInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BaseLordFiefInfo.class.getName();
	}

	public boolean isInitialized(BaseLordFiefInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BaseLordFiefInfo message) throws IOException {
		// Reads until readFieldNumber returns 0; if field 10 repeats, the last value wins, and
		// other numbers go to handleUnknownField.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.fiefid = input.readUInt64();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BaseLordFiefInfo message) throws IOException {
		if (message.fiefid != null)
			output.writeUInt64(10, message.fiefid, false);
	}

	public String getFieldName(int number) {
		// Field names are the numbers as text, for example "10", and getFieldNumber throws
		// NumberFormatException for any other name.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
