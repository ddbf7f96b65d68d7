/*
 * Holds three optional fields: an unsigned 32-bit partnerChannel under 10, and the strings
 * partnerId and renrenSchool under 20 and 30. The class is its own protostuff schema. mergeFrom
 * sets each field by wire number, and writeTo emits only the non-null ones. readExternal and
 * writeExternal route Java serialization through GraphIOUtil. Each field stays null until set, so
 * the has methods can tell absent from default.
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

public final class MsgAccountBindPartnerInfoReq implements Externalizable, Message<MsgAccountBindPartnerInfoReq>,
		Schema<MsgAccountBindPartnerInfoReq> {

	public static Schema<MsgAccountBindPartnerInfoReq> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgAccountBindPartnerInfoReq getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema; calling a setter on it alters the
	 * object for every caller.
	 */
	static final MsgAccountBindPartnerInfoReq DEFAULT_INSTANCE = new MsgAccountBindPartnerInfoReq();

	private Integer partnerChannel;
	private String partnerId;
	private String renrenSchool;

	public MsgAccountBindPartnerInfoReq() {
	}

	// partnerChannel

	public boolean hasPartnerChannel() {
		return partnerChannel != null;
	}

	public Integer getPartnerChannel() {
		// Unset reads as 0, just like an explicit 0; call hasPartnerChannel to tell them apart.
		return partnerChannel == null ? 0 : partnerChannel;
	}

	public MsgAccountBindPartnerInfoReq setPartnerChannel(Integer partnerChannel) {
		this.partnerChannel = partnerChannel;
		return this;
	}

	// partnerId

	public boolean hasPartnerId() {
		return partnerId != null;
	}

	public String getPartnerId() {
		// Unset reads as "", the same as an empty string that was sent; only hasPartnerId tells
		// them apart.
		return partnerId == null ? "" : partnerId;
	}

	public MsgAccountBindPartnerInfoReq setPartnerId(String partnerId) {
		// A null argument clears the field so that writeTo skips it. The setter returns this for
		// chaining.
		this.partnerId = partnerId;
		return this;
	}

	// renrenSchool

	public boolean hasRenrenSchool() {
		return renrenSchool != null;
	}

	public String getRenrenSchool() {
		return renrenSchool == null ? "" : renrenSchool;
	}

	public MsgAccountBindPartnerInfoReq setRenrenSchool(String renrenSchool) {
		this.renrenSchool = renrenSchool;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgAccountBindPartnerInfoReq> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgAccountBindPartnerInfoReq newMessage() {
		return new MsgAccountBindPartnerInfoReq();
	}

	public Class<MsgAccountBindPartnerInfoReq> typeClass() {
		return MsgAccountBindPartnerInfoReq.class;
	}

	public String messageName() {
		return MsgAccountBindPartnerInfoReq.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgAccountBindPartnerInfoReq.class.getName();
	}

	public boolean isInitialized(MsgAccountBindPartnerInfoReq message) {
		// No field is required, so an empty message is accepted.
		return true;
	}

	public void mergeFrom(Input input, MsgAccountBindPartnerInfoReq message) throws IOException {
		// The loop stops when readFieldNumber returns 0. Fields may come in any order, and a
		// repeated number keeps the last value.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The unsigned wire value goes into a signed Integer, so values above
				// Integer.MAX_VALUE read back negative.
				message.partnerChannel = input.readUInt32();
				break;
			case 20:
				message.partnerId = input.readString();
				break;
			case 30:
				message.renrenSchool = input.readString();
				break;
			default:
				// Numbers outside 10, 20 and 30 go to the input's unknown-field handling.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgAccountBindPartnerInfoReq message) throws IOException {
		// Only fields that are set are written. A field set to 0 or to an empty string is still
		// sent and reads back as present.
		if (message.partnerChannel != null)
			output.writeUInt32(10, message.partnerChannel, false);
		if (message.partnerId != null)
			output.writeString(20, message.partnerId, false);
		if (message.renrenSchool != null)
			output.writeString(30, message.renrenSchool, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
