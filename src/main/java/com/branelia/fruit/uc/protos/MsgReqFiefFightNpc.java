/*
 * Holds one optional 64-bit fiefid and is its own protostuff schema, writing it as field 10 when
 * set and reading it back until field number 0.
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

public final class MsgReqFiefFightNpc implements Externalizable, Message<MsgReqFiefFightNpc>,
		Schema<MsgReqFiefFightNpc> {

	public static Schema<MsgReqFiefFightNpc> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqFiefFightNpc getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared as schema and default message, so its fiefid should stay unset.
	 */
	static final MsgReqFiefFightNpc DEFAULT_INSTANCE = new MsgReqFiefFightNpc();

	private Long fiefid;

	public MsgReqFiefFightNpc() {
	}

	// fiefid

	public boolean hasFiefid() {
		return fiefid != null;
	}

	public Long getFiefid() {
		// Unset reads as 0L. hasFiefid tells an explicit 0 apart from absence, since writeTo sends
		// any non-null value.
		return fiefid == null ? 0l : fiefid;
	}

	public MsgReqFiefFightNpc setFiefid(Long fiefid) {
		this.fiefid = fiefid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqFiefFightNpc> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqFiefFightNpc newMessage() {
		return new MsgReqFiefFightNpc();
	}

	public Class<MsgReqFiefFightNpc> typeClass() {
		return MsgReqFiefFightNpc.class;
	}

	public String messageName() {
		return MsgReqFiefFightNpc.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqFiefFightNpc.class.getName();
	}

	public boolean isInitialized(MsgReqFiefFightNpc message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqFiefFightNpc message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt64 fills a signed long, so ids beyond Long.MAX_VALUE read back negative.
				// A repeated tag 10 overwrites the earlier value.
				message.fiefid = input.readUInt64();
				break;
			default:
				// Tags other than 10 are skipped through the input rather than failing the read.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqFiefFightNpc message) throws IOException {
		if (message.fiefid != null)
			output.writeUInt64(10, message.fiefid, false);
	}

	/**
	 * Field names are the tag numbers as strings. getFieldNumber parses them back and throws
	 * NumberFormatException otherwise.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
