/*
 * Carries a response with an optional ReturnInfo on tag 10 and an optional unsigned exploit value
 * on tag 20, and acts as its own protostuff Schema for both reading and writing. mergeFrom walks
 * the tags until readFieldNumber returns 0, merging ri and overwriting exploit. writeTo emits each
 * field only when it is non-null. Java serialization reuses the same path through GraphIOUtil.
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

public final class MsgRspMilitaryRankBuy implements Externalizable, Message<MsgRspMilitaryRankBuy>,
		Schema<MsgRspMilitaryRankBuy> {

	public static Schema<MsgRspMilitaryRankBuy> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspMilitaryRankBuy getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspMilitaryRankBuy DEFAULT_INSTANCE = new MsgRspMilitaryRankBuy();

	private ReturnInfo ri;
	/**
	 * Null means exploit was neither set nor read; a primitive could not record that.
	 */
	private Integer exploit;

	public MsgRspMilitaryRankBuy() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		// When ri is unset, a new ReturnInfo is returned on each call and not kept, so use setRi
		// to attach one.
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspMilitaryRankBuy setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// exploit

	public boolean hasExploit() {
		return exploit != null;
	}

	public Integer getExploit() {
		// Unset exploit reads as 0, so hasExploit is needed to tell it from a sent 0.
		return exploit == null ? 0 : exploit;
	}

	public MsgRspMilitaryRankBuy setExploit(Integer exploit) {
		this.exploit = exploit;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspMilitaryRankBuy> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspMilitaryRankBuy newMessage() {
		return new MsgRspMilitaryRankBuy();
	}

	public Class<MsgRspMilitaryRankBuy> typeClass() {
		return MsgRspMilitaryRankBuy.class;
	}

	public String messageName() {
		return MsgRspMilitaryRankBuy.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspMilitaryRankBuy.class.getName();
	}

	public boolean isInitialized(MsgRspMilitaryRankBuy message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspMilitaryRankBuy message) throws IOException {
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
				// A later tag 20 record simply overwrites an earlier one, unlike ri, which is
				// merged.
				message.exploit = input.readUInt32();
				break;
			default:
				// Any other tag is passed to handleUnknownField instead of being stored.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspMilitaryRankBuy message) throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.exploit != null)
			output.writeUInt32(20, message.exploit, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Tag numbers double as field names, so "20" gives 20; non-numeric text throws
	 * NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
