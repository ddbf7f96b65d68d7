/*
 * Carries a single optional questid and is its own protostuff Schema. mergeFrom reads tag 10 into
 * questid until readFieldNumber returns 0, and writeTo writes tag 10 only when questid is set;
 * readExternal and writeExternal reach those methods for Java serialization through a
 * length-delimited graph stream.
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

public final class MsgReqQuestFinish implements Externalizable, Message<MsgReqQuestFinish>,
		Schema<MsgReqQuestFinish> {

	public static Schema<MsgReqQuestFinish> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqQuestFinish getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgReqQuestFinish DEFAULT_INSTANCE = new MsgReqQuestFinish();

	private Integer questid;

	/**
	 * Must stay public and take no arguments, because Java serialization of an Externalizable
	 * calls it before readExternal.
	 */
	public MsgReqQuestFinish() {
	}

	// questid

	public boolean hasQuestid() {
		return questid != null;
	}

	public Integer getQuestid() {
		// An unset questid reads as 0, so only hasQuestid tells an explicit 0 from absence.
		return questid == null ? 0 : questid;
	}

	public MsgReqQuestFinish setQuestid(Integer questid) {
		this.questid = questid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqQuestFinish> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqQuestFinish newMessage() {
		return new MsgReqQuestFinish();
	}

	public Class<MsgReqQuestFinish> typeClass() {
		return MsgReqQuestFinish.class;
	}

	public String messageName() {
		return MsgReqQuestFinish.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqQuestFinish.class.getName();
	}

	public boolean isInitialized(MsgReqQuestFinish message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqQuestFinish message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// If tag 10 appears more than once the last value wins; readUInt32 hands back a
				// Java int, so values above 2147483647 come back negative.
				message.questid = input.readUInt32();
				break;
			default:
				// Tags other than 0 and 10 are handed to the input's unknown-field handling
				// instead of being stored.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqQuestFinish message) throws IOException {
		if (message.questid != null)
			output.writeUInt32(10, message.questid, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
