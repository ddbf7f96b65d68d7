/*
 * Carries an optional 32-bit target and a 64-bit fiefid, and is its own protostuff schema. writeTo
 * sends target as field 10 and fiefid as field 20, each only when non-null. mergeFrom overwrites
 * the matching field for each tag until it reads 0 and skips unknown tags. Getters return 0 for
 * unset fields.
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

public final class MsgReqFiefMoveManor implements Externalizable, Message<MsgReqFiefMoveManor>,
		Schema<MsgReqFiefMoveManor> {

	public static Schema<MsgReqFiefMoveManor> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqFiefMoveManor getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * One instance serves as schema and default message, so setting its fields would change what
	 * every caller of getDefaultInstance sees.
	 */
	static final MsgReqFiefMoveManor DEFAULT_INSTANCE = new MsgReqFiefMoveManor();

	private Integer target;
	private Long fiefid;

	public MsgReqFiefMoveManor() {
	}

	// target

	public boolean hasTarget() {
		return target != null;
	}

	public Integer getTarget() {
		// Unset gives 0. hasTarget distinguishes that from an explicit 0, which is still written.
		return target == null ? 0 : target;
	}

	public MsgReqFiefMoveManor setTarget(Integer target) {
		this.target = target;
		return this;
	}

	// fiefid

	public boolean hasFiefid() {
		return fiefid != null;
	}

	public Long getFiefid() {
		// Unset gives 0L. hasFiefid reports whether a value was set or received.
		return fiefid == null ? 0l : fiefid;
	}

	public MsgReqFiefMoveManor setFiefid(Long fiefid) {
		this.fiefid = fiefid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqFiefMoveManor> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqFiefMoveManor newMessage() {
		return new MsgReqFiefMoveManor();
	}

	public Class<MsgReqFiefMoveManor> typeClass() {
		return MsgReqFiefMoveManor.class;
	}

	public String messageName() {
		return MsgReqFiefMoveManor.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqFiefMoveManor.class.getName();
	}

	public boolean isInitialized(MsgReqFiefMoveManor message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqFiefMoveManor message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.target = input.readUInt32();
				break;
			case 20:
				// fiefid is read as 64-bit and target as 32-bit, matching the writes in writeTo.
				// Changing either side alone breaks the round trip.
				message.fiefid = input.readUInt64();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqFiefMoveManor message) throws IOException {
		// Example: target = 2 with fiefid unset writes only field 10, and the reader's getFiefid
		// returns 0L with hasFiefid false.
		if (message.target != null)
			output.writeUInt32(10, message.target, false);
		if (message.fiefid != null)
			output.writeUInt64(20, message.fiefid, false);
	}

	/**
	 * Names are tag numbers as text, parsed back by getFieldNumber.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
