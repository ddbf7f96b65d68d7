/*
 * Request message with an optional string psw under tag 10 and optional bytes key under tag 20,
 * acting as its own protostuff schema. getSchema and cachedSchema return the shared
 * DEFAULT_INSTANCE, whose mergeFrom and writeTo read into and write from the message passed in.
 * Java serialization goes through GraphIOUtil in readExternal and writeExternal.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.ByteString;
import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class MsgPartnerInfoQueryByUseridReq implements Externalizable, Message<MsgPartnerInfoQueryByUseridReq>,
		Schema<MsgPartnerInfoQueryByUseridReq> {

	public static Schema<MsgPartnerInfoQueryByUseridReq> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgPartnerInfoQueryByUseridReq getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared default and schema; setting psw or key on it would affect every caller of
	 * getDefaultInstance.
	 */
	static final MsgPartnerInfoQueryByUseridReq DEFAULT_INSTANCE = new MsgPartnerInfoQueryByUseridReq();

	private String psw;
	private ByteString key;

	/**
	 * Public no-argument constructor that Externalizable relies on.
	 */
	public MsgPartnerInfoQueryByUseridReq() {
	}

	// psw

	public boolean hasPsw() {
		return psw != null;
	}

	public String getPsw() {
		// Gives a default in place of null when unset; only hasPsw shows whether psw was set.
		return psw == null ? "" : psw;
	}

	public MsgPartnerInfoQueryByUseridReq setPsw(String psw) {
		this.psw = psw;
		return this;
	}

	// key

	public boolean hasKey() {
		return key != null;
	}

	public ByteString getKey() {
		// Substitutes a library default for an unset key, so hasKey is the way to detect absence.
		return key == null ? ByteString.bytesDefaultValue("") : key;
	}

	public MsgPartnerInfoQueryByUseridReq setKey(ByteString key) {
		this.key = key;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgPartnerInfoQueryByUseridReq> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgPartnerInfoQueryByUseridReq newMessage() {
		return new MsgPartnerInfoQueryByUseridReq();
	}

	public Class<MsgPartnerInfoQueryByUseridReq> typeClass() {
		return MsgPartnerInfoQueryByUseridReq.class;
	}

	public String messageName() {
		return MsgPartnerInfoQueryByUseridReq.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgPartnerInfoQueryByUseridReq.class.getName();
	}

	public boolean isInitialized(MsgPartnerInfoQueryByUseridReq message) {
		return true;
	}

	public void mergeFrom(Input input, MsgPartnerInfoQueryByUseridReq message) throws IOException {
		// Reads until tag 0 ends the message.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Last tag-10 value in the stream wins, replacing any earlier psw.
				message.psw = input.readString();
				break;
			case 20:
				// Likewise the last tag-20 value becomes key.
				message.key = input.readBytes();
				break;
			default:
				// Tags other than 10 and 20 are handed to handleUnknownField.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgPartnerInfoQueryByUseridReq message) throws IOException {
		// Each field is written only when non-null; false marks it as not repeated.
		if (message.psw != null)
			output.writeString(10, message.psw, false);
		if (message.key != null)
			output.writeBytes(20, message.key, false);
	}

	/**
	 * Tag numbers serve as names, so 20 becomes "20" and parses back to 20.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
