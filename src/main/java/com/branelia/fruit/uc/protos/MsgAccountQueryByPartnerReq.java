/*
 * Holds three optional fields: an unsigned 32-bit channel under 10, a string id under 20, and a
 * raw byte key under 30 held as a protostuff ByteString. The class acts as its own schema.
 * mergeFrom fills the fields by wire number, and writeTo emits only those that are set.
 * GraphIOUtil handles Java serialization through readExternal and writeExternal.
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

public final class MsgAccountQueryByPartnerReq implements Externalizable, Message<MsgAccountQueryByPartnerReq>,
		Schema<MsgAccountQueryByPartnerReq> {

	public static Schema<MsgAccountQueryByPartnerReq> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgAccountQueryByPartnerReq getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared schema and default instance; a setter called on it changes the object for all
	 * callers.
	 */
	static final MsgAccountQueryByPartnerReq DEFAULT_INSTANCE = new MsgAccountQueryByPartnerReq();

	private Integer channel;
	private String id;
	private ByteString key;

	public MsgAccountQueryByPartnerReq() {
	}

	// channel

	public boolean hasChannel() {
		return channel != null;
	}

	public Integer getChannel() {
		// Returns 0 when unset; hasChannel tells that apart from a 0 that was sent.
		return channel == null ? 0 : channel;
	}

	public MsgAccountQueryByPartnerReq setChannel(Integer channel) {
		this.channel = channel;
		return this;
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public String getId() {
		return id == null ? "" : id;
	}

	public MsgAccountQueryByPartnerReq setId(String id) {
		this.id = id;
		return this;
	}

	// key

	public boolean hasKey() {
		return key != null;
	}

	public ByteString getKey() {
		// When key is unset, this returns a default ByteString built by the library rather than
		// null; use hasKey to check whether bytes were actually received.
		return key == null ? ByteString.bytesDefaultValue("") : key;
	}

	public MsgAccountQueryByPartnerReq setKey(ByteString key) {
		// Holds the given ByteString as is; null clears it, so writeTo leaves field 30 out.
		this.key = key;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgAccountQueryByPartnerReq> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgAccountQueryByPartnerReq newMessage() {
		return new MsgAccountQueryByPartnerReq();
	}

	public Class<MsgAccountQueryByPartnerReq> typeClass() {
		return MsgAccountQueryByPartnerReq.class;
	}

	public String messageName() {
		return MsgAccountQueryByPartnerReq.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgAccountQueryByPartnerReq.class.getName();
	}

	public boolean isInitialized(MsgAccountQueryByPartnerReq message) {
		return true;
	}

	public void mergeFrom(Input input, MsgAccountQueryByPartnerReq message) throws IOException {
		// The loop ends when readFieldNumber returns 0. A later entry with the same number
		// overwrites the earlier value.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.channel = input.readUInt32();
				break;
			case 20:
				message.id = input.readString();
				break;
			case 30:
				// The bytes are taken without any check on their length or content.
				message.key = input.readBytes();
				break;
			default:
				// Numbers other than 10, 20 and 30 go to the input's unknown-field handling.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgAccountQueryByPartnerReq message) throws IOException {
		// Each field is written only when non-null, in the order 10, 20, 30.
		if (message.channel != null)
			output.writeUInt32(10, message.channel, false);
		if (message.id != null)
			output.writeString(20, message.id, false);
		if (message.key != null)
			output.writeBytes(30, message.key, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
