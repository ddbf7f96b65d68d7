/*
 * Holds a single optional unsigned 64-bit number, pos, and encodes it as protostuff field 10. The
 * class serves as its own schema through the shared DEFAULT_INSTANCE, and Java serialization
 * reuses that schema.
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

public final class MsgRspManorRecommendEmptySpace implements Externalizable,
		Message<MsgRspManorRecommendEmptySpace>, Schema<MsgRspManorRecommendEmptySpace> {

	public static Schema<MsgRspManorRecommendEmptySpace> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspManorRecommendEmptySpace getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspManorRecommendEmptySpace DEFAULT_INSTANCE = new MsgRspManorRecommendEmptySpace();

	private Long pos;

	public MsgRspManorRecommendEmptySpace() {

	}

	// getters and setters

	// pos

	public boolean hasPos() {
		return pos != null;
	}

	public Long getPos() {
		// Unset reads as 0, so a pos explicitly set to 0 and an absent pos look the same here;
		// only hasPos separates them.
		return pos == null ? 0L : pos;
	}

	public MsgRspManorRecommendEmptySpace setPos(Long pos) {
		this.pos = pos;
		return this;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<MsgRspManorRecommendEmptySpace> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspManorRecommendEmptySpace newMessage() {
		return new MsgRspManorRecommendEmptySpace();
	}

	public Class<MsgRspManorRecommendEmptySpace> typeClass() {
		return MsgRspManorRecommendEmptySpace.class;
	}

	public String messageName() {
		return MsgRspManorRecommendEmptySpace.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspManorRecommendEmptySpace.class.getName();
	}

	public boolean isInitialized(MsgRspManorRecommendEmptySpace message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspManorRecommendEmptySpace message)
			throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			// readFieldNumber returns 0 once the message ends, which is the only normal exit from
			// this loop; an exception from the input ends it early.
			case 0:
				return;
			case 10:
				// readUInt64 fills a signed Long, so a wire value of 2^63 or more comes back
				// negative (2^63 becomes Long.MIN_VALUE); writeUInt64 sends the same 64 bits back
				// unchanged.
				message.pos = input.readUInt64();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspManorRecommendEmptySpace message)
			throws IOException {
		if (message.pos != null)
			output.writeUInt64(10, message.pos, false);

	}

	/**
	 * Field names are the tag numbers as decimal text, so getFieldNumber accepts only strings like
	 * "10" and throws NumberFormatException on anything else.
	 */
	public String getFieldName(int number) {
		return number + "";
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}

}
