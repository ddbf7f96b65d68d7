/*
 * Models a response made of an optional ReturnInfo, ManorInfo and FiefInfo, carried on tags 10, 20
 * and 30 and serialized by the class acting as its own protostuff Schema. Reading loops over tags,
 * merging each known part into whatever the message already holds, and stops at tag 0. Writing
 * skips any part that is null, so a message with nothing set produces no fields.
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

public final class MsgRspManorMoveTroopToFief implements Externalizable, Message<MsgRspManorMoveTroopToFief>,
		Schema<MsgRspManorMoveTroopToFief> {

	public static Schema<MsgRspManorMoveTroopToFief> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspManorMoveTroopToFief getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspManorMoveTroopToFief DEFAULT_INSTANCE = new MsgRspManorMoveTroopToFief();

	/**
	 * A null value is what hasX reports as absent and what writeTo leaves out.
	 */
	private ReturnInfo ri;
	private ManorInfo mi;
	private FiefInfo fiefInfo;

	public MsgRspManorMoveTroopToFief() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspManorMoveTroopToFief setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// mi

	public boolean hasMi() {
		return mi != null;
	}

	public ManorInfo getMi() {
		return mi == null ? new ManorInfo() : mi;
	}

	public MsgRspManorMoveTroopToFief setMi(ManorInfo mi) {
		this.mi = mi;
		return this;
	}

	// fiefInfo

	public boolean hasFiefInfo() {
		return fiefInfo != null;
	}

	public FiefInfo getFiefInfo() {
		// The fallback FiefInfo is rebuilt on every call and never assigned, so setFiefInfo is
		// needed to keep changes.
		return fiefInfo == null ? new FiefInfo() : fiefInfo;
	}

	public MsgRspManorMoveTroopToFief setFiefInfo(FiefInfo fiefInfo) {
		this.fiefInfo = fiefInfo;
		return this;
	}

	/**
	 * Reads a length-prefixed message from the stream and merges it into this instance, so fields
	 * the data does not mention keep their current values.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspManorMoveTroopToFief> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspManorMoveTroopToFief newMessage() {
		return new MsgRspManorMoveTroopToFief();
	}

	public Class<MsgRspManorMoveTroopToFief> typeClass() {
		return MsgRspManorMoveTroopToFief.class;
	}

	public String messageName() {
		return MsgRspManorMoveTroopToFief.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspManorMoveTroopToFief.class.getName();
	}

	public boolean isInitialized(MsgRspManorMoveTroopToFief message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspManorMoveTroopToFief message) throws IOException {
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
				message.mi = input.mergeObject(message.mi,
						ManorInfo.getSchema());
				break;
			case 30:
				// Merging instead of assigning means a second tag 30 record updates the existing
				// FiefInfo rather than discarding it.
				message.fiefInfo = input.mergeObject(message.fiefInfo,
						FiefInfo.getSchema());
				break;
			default:
				// Unknown tags are left to the Input to handle, so newer senders with extra fields
				// can still be read.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspManorMoveTroopToFief message) throws IOException {
		// The false flag marks each part as single-valued; fields are written in ascending tag
		// order.
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.mi != null)
			output.writeObject(20, message.mi, ManorInfo.getSchema(), false);
		if (message.fiefInfo != null)
			output.writeObject(30, message.fiefInfo, FiefInfo.getSchema(), false);
	}

	/**
	 * Names and numbers are the same decimal text, so "20" parses back to 20; other text throws
	 * NumberFormatException.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
