/*
 * Carries one optional Boolean highQualitySeed and is its own protostuff Schema. mergeFrom stores
 * tag 10 as a boolean until readFieldNumber returns 0, writeTo writes it only when set, and
 * readExternal and writeExternal bridge Java serialization to those methods through a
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

public final class MsgReqRobotSetOption implements Externalizable, Message<MsgReqRobotSetOption>,
		Schema<MsgReqRobotSetOption> {

	public static Schema<MsgReqRobotSetOption> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqRobotSetOption getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgReqRobotSetOption DEFAULT_INSTANCE = new MsgReqRobotSetOption();

	private Boolean highQualitySeed;

	public MsgReqRobotSetOption() {
	}

	// highQualitySeed

	public boolean hasHighQualitySeed() {
		return highQualitySeed != null;
	}

	public Boolean getHighQualitySeed() {
		// Unset reads as false, so only hasHighQualitySeed separates an explicit false from
		// absence; a set false is still written as tag 10.
		return highQualitySeed == null ? false : highQualitySeed;
	}

	public MsgReqRobotSetOption setHighQualitySeed(Boolean highQualitySeed) {
		// Passing null clears the field, and writeTo then omits tag 10.
		this.highQualitySeed = highQualitySeed;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqRobotSetOption> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Gives protostuff a fresh empty message to merge into when it builds one from input.
	 */
	public MsgReqRobotSetOption newMessage() {
		return new MsgReqRobotSetOption();
	}

	public Class<MsgReqRobotSetOption> typeClass() {
		return MsgReqRobotSetOption.class;
	}

	public String messageName() {
		return MsgReqRobotSetOption.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqRobotSetOption.class.getName();
	}

	/**
	 * Always true: no field is required, so a message with nothing set still passes.
	 */
	public boolean isInitialized(MsgReqRobotSetOption message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqRobotSetOption message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			// Tag 0 is the end marker from readFieldNumber; any tag other than 10 goes to the
			// input's unknown-field handling.
			switch (number) {
			case 0:
				return;
			case 10:
				message.highQualitySeed = input.readBool();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqRobotSetOption message) throws IOException {
		if (message.highQualitySeed != null)
			output.writeBool(10, message.highQualitySeed, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
