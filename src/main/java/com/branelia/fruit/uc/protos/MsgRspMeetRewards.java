/*
 * Encodes a response with an optional ReturnInfo on tag 10 and an optional unsigned 32-bit count
 * on tag 20, using the class itself as the protostuff Schema. mergeFrom fills or merges the fields
 * as tags arrive and returns at tag 0, and writeTo writes only the fields that are non-null.
 * Getters substitute a new ReturnInfo and 0 for unset values.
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

public final class MsgRspMeetRewards implements Externalizable, Message<MsgRspMeetRewards>,
		Schema<MsgRspMeetRewards> {

	public static Schema<MsgRspMeetRewards> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspMeetRewards getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspMeetRewards DEFAULT_INSTANCE = new MsgRspMeetRewards();

	private ReturnInfo ri;
	/**
	 * Boxed so that null can mean "not sent", which a primitive int could not express.
	 */
	private Integer count;

	public MsgRspMeetRewards() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		// The substituted ReturnInfo is never stored, so edits made to it are lost.
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspMeetRewards setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// count

	public boolean hasCount() {
		return count != null;
	}

	public Integer getCount() {
		// An unset count reads as 0, the same as an explicit 0, so only hasCount separates the
		// two.
		return count == null ? 0 : count;
	}

	public MsgRspMeetRewards setCount(Integer count) {
		this.count = count;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspMeetRewards> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspMeetRewards newMessage() {
		return new MsgRspMeetRewards();
	}

	public Class<MsgRspMeetRewards> typeClass() {
		return MsgRspMeetRewards.class;
	}

	public String messageName() {
		return MsgRspMeetRewards.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspMeetRewards.class.getName();
	}

	public boolean isInitialized(MsgRspMeetRewards message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspMeetRewards message) throws IOException {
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
				// Once tag 20 is read, hasCount becomes true even when the value read is 0.
				message.count = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspMeetRewards message) throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.count != null)
			output.writeUInt32(20, message.count, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Integer.parseInt maps the name back to the tag, e.g. "20" to 20, and throws
	 * NumberFormatException for other text.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
