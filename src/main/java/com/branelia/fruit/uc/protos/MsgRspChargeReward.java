/*
 * Wraps one optional nested ReturnInfo as tag 10 of a protostuff message that serves as its own
 * schema. mergeFrom reads field numbers until the end marker 0, merges tag 10 into any ri already
 * present and passes other numbers to handleUnknownField. writeTo emits ri only when it is
 * non-null. readExternal and writeExternal route Java serialization through GraphIOUtil's
 * delimited graph format, with this object as both message and schema.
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

public final class MsgRspChargeReward implements Externalizable, Message<MsgRspChargeReward>,
		Schema<MsgRspChargeReward> {

	public static Schema<MsgRspChargeReward> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspChargeReward getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspChargeReward DEFAULT_INSTANCE = new MsgRspChargeReward();

	private ReturnInfo ri;

	public MsgRspChargeReward() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		// When ri is unset, a fresh ReturnInfo is built on each call and is not stored, so changes
		// to it never reach this message; call setRi to keep one.
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspChargeReward setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspChargeReward> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspChargeReward newMessage() {
		return new MsgRspChargeReward();
	}

	public Class<MsgRspChargeReward> typeClass() {
		return MsgRspChargeReward.class;
	}

	public String messageName() {
		return MsgRspChargeReward.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspChargeReward.class.getName();
	}

	public boolean isInitialized(MsgRspChargeReward message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspChargeReward message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merges into the existing ri if one was already set, so a repeated tag 10 in the
				// stream combines with earlier data rather than replacing it.
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspChargeReward message) throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
