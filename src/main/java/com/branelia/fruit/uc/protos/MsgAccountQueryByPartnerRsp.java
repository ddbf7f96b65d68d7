/*
 * Holds two optional fields: an unsigned 32-bit userid under 10 and a string psw under 20. The
 * class acts as its own protostuff schema. mergeFrom reads them by wire number, writeTo emits
 * whichever are set, and readExternal and writeExternal pass Java serialization through
 * GraphIOUtil.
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

public final class MsgAccountQueryByPartnerRsp implements Externalizable, Message<MsgAccountQueryByPartnerRsp>,
		Schema<MsgAccountQueryByPartnerRsp> {

	public static Schema<MsgAccountQueryByPartnerRsp> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgAccountQueryByPartnerRsp getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema; setting a field on it affects
	 * every caller.
	 */
	static final MsgAccountQueryByPartnerRsp DEFAULT_INSTANCE = new MsgAccountQueryByPartnerRsp();

	private Integer userid;
	private String psw;

	public MsgAccountQueryByPartnerRsp() {
	}

	// userid

	public boolean hasUserid() {
		return userid != null;
	}

	public Integer getUserid() {
		// Returns 0 when unset, so an absent userid and a userid of 0 look the same here;
		// hasUserid separates them.
		return userid == null ? 0 : userid;
	}

	public MsgAccountQueryByPartnerRsp setUserid(Integer userid) {
		this.userid = userid;
		return this;
	}

	// psw

	public boolean hasPsw() {
		return psw != null;
	}

	public String getPsw() {
		// Returns "" when unset; hasPsw shows whether the field was actually present.
		return psw == null ? "" : psw;
	}

	public MsgAccountQueryByPartnerRsp setPsw(String psw) {
		this.psw = psw;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgAccountQueryByPartnerRsp> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgAccountQueryByPartnerRsp newMessage() {
		return new MsgAccountQueryByPartnerRsp();
	}

	public Class<MsgAccountQueryByPartnerRsp> typeClass() {
		return MsgAccountQueryByPartnerRsp.class;
	}

	public String messageName() {
		return MsgAccountQueryByPartnerRsp.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgAccountQueryByPartnerRsp.class.getName();
	}

	public boolean isInitialized(MsgAccountQueryByPartnerRsp message) {
		// Neither field is required, so a message with nothing set is accepted.
		return true;
	}

	public void mergeFrom(Input input, MsgAccountQueryByPartnerRsp message) throws IOException {
		// The loop exits only on field number 0. A repeated number overwrites the earlier value.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The unsigned wire value goes into a signed Integer, so 4294967295 reads back as
				// -1.
				message.userid = input.readUInt32();
				break;
			case 20:
				message.psw = input.readString();
				break;
			default:
				// Numbers other than 10 and 20 go to the input's unknown-field handling.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgAccountQueryByPartnerRsp message) throws IOException {
		// Null fields are left out, so the reader sees them as unset and not as 0 or "".
		if (message.userid != null)
			output.writeUInt32(10, message.userid, false);
		if (message.psw != null)
			output.writeString(20, message.psw, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
