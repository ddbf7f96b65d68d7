/*
 * Pairs an optional nested ReturnInfo (tag 10) with an optional unsigned 32-bit pop value (tag 20)
 * in a protostuff message that doubles as its own schema. mergeFrom reads tags until 0, merges ri
 * into any existing instance and overwrites pop with the last value seen, while unknown tags go to
 * handleUnknownField. writeTo skips whichever field is null. readExternal and writeExternal wrap
 * the same schema in GraphIOUtil's delimited graph format.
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

public final class MsgRspFiefReceiveDraftReward implements Externalizable, Message<MsgRspFiefReceiveDraftReward>,
		Schema<MsgRspFiefReceiveDraftReward> {

	public static Schema<MsgRspFiefReceiveDraftReward> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspFiefReceiveDraftReward getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspFiefReceiveDraftReward DEFAULT_INSTANCE = new MsgRspFiefReceiveDraftReward();

	private ReturnInfo ri;
	private Integer pop;

	public MsgRspFiefReceiveDraftReward() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspFiefReceiveDraftReward setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// pop

	public boolean hasPop() {
		return pop != null;
	}

	public Integer getPop() {
		// Null and an explicit 0 both read back as 0 here, and hasPop tells them apart. writeTo
		// sends pop whenever it is non-null, so setPop(0) still puts tag 20 on the wire.
		return pop == null ? 0 : pop;
	}

	public MsgRspFiefReceiveDraftReward setPop(Integer pop) {
		this.pop = pop;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspFiefReceiveDraftReward> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspFiefReceiveDraftReward newMessage() {
		return new MsgRspFiefReceiveDraftReward();
	}

	public Class<MsgRspFiefReceiveDraftReward> typeClass() {
		return MsgRspFiefReceiveDraftReward.class;
	}

	public String messageName() {
		return MsgRspFiefReceiveDraftReward.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspFiefReceiveDraftReward.class.getName();
	}

	public boolean isInitialized(MsgRspFiefReceiveDraftReward message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspFiefReceiveDraftReward message) throws IOException {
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
				// A repeated tag 20 overwrites the earlier value. Values above Integer.MAX_VALUE
				// arrive as negative ints; for example, 4294967295 becomes -1.
				message.pop = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspFiefReceiveDraftReward message) throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.pop != null)
			output.writeUInt32(20, message.pop, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
