/*
 * Carries one optional long under tag 10, serialized with protostuff where the class is its own
 * Schema through DEFAULT_INSTANCE. A null pos means absent, so hasPos is false, getPos gives 0,
 * and writeTo emits no field.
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

public final class MsgReqManorRecommendEmptySpace implements Externalizable, Message<MsgReqManorRecommendEmptySpace>,
		Schema<MsgReqManorRecommendEmptySpace> {

	public static Schema<MsgReqManorRecommendEmptySpace> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqManorRecommendEmptySpace getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Doubles as schema and default message for this type; changing its pos would change the
	 * default seen by every caller.
	 */
	static final MsgReqManorRecommendEmptySpace DEFAULT_INSTANCE = new MsgReqManorRecommendEmptySpace();

	private Long pos;

	public MsgReqManorRecommendEmptySpace() {
	}

	// pos

	public boolean hasPos() {
		return pos != null;
	}

	public Long getPos() {
		// Returns 0 for an absent value, so hasPos is needed wherever 0 could also be a real
		// value.
		return pos == null ? 0l : pos;
	}

	public MsgReqManorRecommendEmptySpace setPos(Long pos) {
		this.pos = pos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Merges a length-delimited protostuff encoding into this instance, so a pos already set
		// stays unless the stream carries tag 10.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqManorRecommendEmptySpace> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqManorRecommendEmptySpace newMessage() {
		return new MsgReqManorRecommendEmptySpace();
	}

	public Class<MsgReqManorRecommendEmptySpace> typeClass() {
		return MsgReqManorRecommendEmptySpace.class;
	}

	public String messageName() {
		return MsgReqManorRecommendEmptySpace.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqManorRecommendEmptySpace.class.getName();
	}

	public boolean isInitialized(MsgReqManorRecommendEmptySpace message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqManorRecommendEmptySpace message) throws IOException {
		// Tag 0 ends the loop; tag 10 overwrites pos, and any other tag is skipped through
		// handleUnknownField.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.pos = input.readUInt64();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqManorRecommendEmptySpace message) throws IOException {
		// Written with the non-repeated flag, matching the single value mergeFrom keeps.
		if (message.pos != null)
			output.writeUInt64(10, message.pos, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
