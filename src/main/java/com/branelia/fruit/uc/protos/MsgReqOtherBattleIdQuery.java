/*
 * Carries one optional unsigned int under tag 10 and serializes it with protostuff, with the class
 * acting as its own Schema through DEFAULT_INSTANCE. Null means absent: hasUserid reports it,
 * getUserid falls back to 0, and writeTo omits it.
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

public final class MsgReqOtherBattleIdQuery implements Externalizable, Message<MsgReqOtherBattleIdQuery>,
		Schema<MsgReqOtherBattleIdQuery> {

	public static Schema<MsgReqOtherBattleIdQuery> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqOtherBattleIdQuery getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgReqOtherBattleIdQuery DEFAULT_INSTANCE = new MsgReqOtherBattleIdQuery();

	private Integer userid;

	public MsgReqOtherBattleIdQuery() {
	}

	// userid

	public boolean hasUserid() {
		return userid != null;
	}

	public Integer getUserid() {
		// An absent value and an explicit 0 give the same result; hasUserid distinguishes them.
		return userid == null ? 0 : userid;
	}

	public MsgReqOtherBattleIdQuery setUserid(Integer userid) {
		this.userid = userid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Uses this object as both message and schema, merging the length-delimited stream
		// contents over its current fields.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqOtherBattleIdQuery> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqOtherBattleIdQuery newMessage() {
		return new MsgReqOtherBattleIdQuery();
	}

	public Class<MsgReqOtherBattleIdQuery> typeClass() {
		return MsgReqOtherBattleIdQuery.class;
	}

	public String messageName() {
		return MsgReqOtherBattleIdQuery.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqOtherBattleIdQuery.class.getName();
	}

	public boolean isInitialized(MsgReqOtherBattleIdQuery message) {
		// Always true because no field is required, so a message with nothing set is still valid
		// to write.
		return true;
	}

	public void mergeFrom(Input input, MsgReqOtherBattleIdQuery message) throws IOException {
		// Reads tags until 0; for tags 10, 10 the second value replaces the first, and unknown
		// tags go to handleUnknownField.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.userid = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqOtherBattleIdQuery message) throws IOException {
		if (message.userid != null)
			output.writeUInt32(10, message.userid, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Parses the decimal tag text, so "10" yields 10 and non-numeric names throw
	 * NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
