/*
 * Carries one optional long under tag 10 and serializes it with protostuff, with the class
 * doubling as its own Schema through the shared DEFAULT_INSTANCE. Null marks absence: hasFiefid
 * checks for it, getFiefid falls back to 0, and writeTo omits the field.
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

public final class MsgReqFiefTax implements Externalizable, Message<MsgReqFiefTax>,
		Schema<MsgReqFiefTax> {

	public static Schema<MsgReqFiefTax> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqFiefTax getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema, so it should be treated as
	 * read-only.
	 */
	static final MsgReqFiefTax DEFAULT_INSTANCE = new MsgReqFiefTax();

	private Long fiefid;

	public MsgReqFiefTax() {
	}

	// fiefid

	public boolean hasFiefid() {
		return fiefid != null;
	}

	public Long getFiefid() {
		// A caller cannot tell an absent value from an explicit 0 here; hasFiefid makes that
		// distinction.
		return fiefid == null ? 0l : fiefid;
	}

	public MsgReqFiefTax setFiefid(Long fiefid) {
		this.fiefid = fiefid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqFiefTax> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqFiefTax newMessage() {
		return new MsgReqFiefTax();
	}

	public Class<MsgReqFiefTax> typeClass() {
		return MsgReqFiefTax.class;
	}

	public String messageName() {
		return MsgReqFiefTax.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqFiefTax.class.getName();
	}

	public boolean isInitialized(MsgReqFiefTax message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqFiefTax message) throws IOException {
		// Loops until readFieldNumber yields 0; a repeated tag 10 overwrites the field, so the
		// last value read wins.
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

	public void writeTo(Output output, MsgReqFiefTax message) throws IOException {
		// An absent value writes nothing, so an empty message serializes to zero fields.
		if (message.fiefid != null)
			output.writeUInt64(10, message.fiefid, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
