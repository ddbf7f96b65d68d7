/*
 * Wraps a response with only an optional ReturnInfo on tag 10 and serializes it through
 * protostuff, with the class as its own Schema. Reading merges every tag 10 record into ri until
 * tag 0, and writing sends ri only when it is set.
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

public final class MsgRspSkillStudy implements Externalizable, Message<MsgRspSkillStudy>,
		Schema<MsgRspSkillStudy> {

	public static Schema<MsgRspSkillStudy> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspSkillStudy getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * One instance serves as the Schema for every message of this type, via getSchema and
	 * cachedSchema.
	 */
	static final MsgRspSkillStudy DEFAULT_INSTANCE = new MsgRspSkillStudy();

	private ReturnInfo ri;

	public MsgRspSkillStudy() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		// An unset ri yields a new, unstored ReturnInfo, so writes to it vanish; hasRi reports
		// whether one is actually held.
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspSkillStudy setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Merges a length-prefixed message from the stream into this object, keeping fields that
		// the data leaves out.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspSkillStudy> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspSkillStudy newMessage() {
		return new MsgRspSkillStudy();
	}

	public Class<MsgRspSkillStudy> typeClass() {
		return MsgRspSkillStudy.class;
	}

	public String messageName() {
		return MsgRspSkillStudy.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspSkillStudy.class.getName();
	}

	public boolean isInitialized(MsgRspSkillStudy message) {
		// No field is required, so a message with nothing set is accepted and written with no
		// fields.
		return true;
	}

	public void mergeFrom(Input input, MsgRspSkillStudy message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merging into the existing ri means a repeated tag 10 combines with the earlier
				// one instead of replacing it.
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspSkillStudy message) throws IOException {
		// A null ri is left out entirely, so readers see hasRi as false.
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Converts a decimal name back to its tag, e.g. "10" to 10; other text throws
	 * NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
