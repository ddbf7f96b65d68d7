/*
 * Carries one optional long battleId and is its own protostuff Schema: mergeFrom fills battleId
 * from tag 10 until field number 0 ends the message, and writeTo writes tag 10 only when battleId
 * is non-null. readExternal and writeExternal let Java serialization use the same path through a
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

public final class MsgReqRichBattleInfoQuery implements Externalizable, Message<MsgReqRichBattleInfoQuery>,
		Schema<MsgReqRichBattleInfoQuery> {

	public static Schema<MsgReqRichBattleInfoQuery> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqRichBattleInfoQuery getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared object returned by getSchema, getDefaultInstance and cachedSchema; it doubles as the
	 * schema instance.
	 */
	static final MsgReqRichBattleInfoQuery DEFAULT_INSTANCE = new MsgReqRichBattleInfoQuery();

	private Long battleId;

	public MsgReqRichBattleInfoQuery() {
	}

	// battleId

	public boolean hasBattleId() {
		return battleId != null;
	}

	public Long getBattleId() {
		// Absence reads as 0, so use hasBattleId to tell an unset id from an explicit 0.
		return battleId == null ? 0l : battleId;
	}

	public MsgReqRichBattleInfoQuery setBattleId(Long battleId) {
		this.battleId = battleId;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqRichBattleInfoQuery> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqRichBattleInfoQuery newMessage() {
		return new MsgReqRichBattleInfoQuery();
	}

	public Class<MsgReqRichBattleInfoQuery> typeClass() {
		return MsgReqRichBattleInfoQuery.class;
	}

	public String messageName() {
		return MsgReqRichBattleInfoQuery.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqRichBattleInfoQuery.class.getName();
	}

	public boolean isInitialized(MsgReqRichBattleInfoQuery message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqRichBattleInfoQuery message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt64 returns a signed Java long, so ids above 9223372036854775807 arrive
				// negative; a repeated tag overwrites the earlier value.
				message.battleId = input.readUInt64();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqRichBattleInfoQuery message) throws IOException {
		// false marks tag 10 as a single, non-repeated field.
		if (message.battleId != null)
			output.writeUInt64(10, message.battleId, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Field names are just the decimal tag numbers, so a name such as "10" maps to 10 and a
	 * non-numeric name throws NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
