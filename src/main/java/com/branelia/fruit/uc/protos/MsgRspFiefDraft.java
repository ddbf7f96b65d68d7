/*
 * Holds two optional nested values, a ReturnInfo under tag 10 and a FiefInfo under tag 20, in a
 * protostuff message that is its own schema. mergeFrom loops over field numbers until 0, merges
 * each known field into whatever object is already there and hands other numbers to
 * handleUnknownField. writeTo emits only the non-null fields, in ascending tag order. Java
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

public final class MsgRspFiefDraft implements Externalizable, Message<MsgRspFiefDraft>,
		Schema<MsgRspFiefDraft> {

	public static Schema<MsgRspFiefDraft> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspFiefDraft getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspFiefDraft DEFAULT_INSTANCE = new MsgRspFiefDraft();

	private ReturnInfo ri;
	private FiefInfo fiefInfo;

	public MsgRspFiefDraft() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspFiefDraft setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// fiefInfo

	public boolean hasFiefInfo() {
		return fiefInfo != null;
	}

	public FiefInfo getFiefInfo() {
		// An unset fiefInfo yields a new empty FiefInfo on each call, and that object is not kept;
		// hasFiefInfo is the way to tell that the field was absent.
		return fiefInfo == null ? new FiefInfo() : fiefInfo;
	}

	public MsgRspFiefDraft setFiefInfo(FiefInfo fiefInfo) {
		this.fiefInfo = fiefInfo;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspFiefDraft> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspFiefDraft newMessage() {
		return new MsgRspFiefDraft();
	}

	public Class<MsgRspFiefDraft> typeClass() {
		return MsgRspFiefDraft.class;
	}

	public String messageName() {
		return MsgRspFiefDraft.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspFiefDraft.class.getName();
	}

	public boolean isInitialized(MsgRspFiefDraft message) {
		// No field is required, so any decoded or built instance counts as complete.
		return true;
	}

	public void mergeFrom(Input input, MsgRspFiefDraft message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			case 20:
				message.fiefInfo = input.mergeObject(message.fiefInfo,
						FiefInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspFiefDraft message) throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.fiefInfo != null)
			output.writeObject(20, message.fiefInfo, FiefInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// Field names are just the decimal tag numbers, so "20" maps to 20, and a non-numeric name
		// throws NumberFormatException.
		return Integer.parseInt(name);
	}
}
