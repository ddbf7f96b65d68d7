/*
 * Carries a single optional unsigned 32-bit value in a protostuff message that is also its own
 * schema, so one class both holds the data and knows how to encode it. Decoding runs through
 * mergeFrom, which reads field numbers until the end marker 0 and stores tag 10 into canRecharge.
 * Encoding runs through writeTo, which emits tag 10 only when the value is set. The Java
 * serialization hooks hand the work to GraphIOUtil, with this object acting as both message and
 * schema, and the shared DEFAULT_INSTANCE is what getSchema and cachedSchema return.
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

public final class MsgRspCanRecharge implements Externalizable, Message<MsgRspCanRecharge>,
		Schema<MsgRspCanRecharge> {

	public static Schema<MsgRspCanRecharge> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspCanRecharge getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspCanRecharge DEFAULT_INSTANCE = new MsgRspCanRecharge();

	private Integer canRecharge;

	public MsgRspCanRecharge() {
	}

	// canRecharge

	public boolean hasCanRecharge() {
		return canRecharge != null;
	}

	public Integer getCanRecharge() {
		// An absent field reads as 0, so use hasCanRecharge to tell an unset value from an
		// explicit 0.
		return canRecharge == null ? 0 : canRecharge;
	}

	public MsgRspCanRecharge setCanRecharge(Integer canRecharge) {
		this.canRecharge = canRecharge;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspCanRecharge> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspCanRecharge newMessage() {
		return new MsgRspCanRecharge();
	}

	public Class<MsgRspCanRecharge> typeClass() {
		return MsgRspCanRecharge.class;
	}

	public String messageName() {
		return MsgRspCanRecharge.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspCanRecharge.class.getName();
	}

	public boolean isInitialized(MsgRspCanRecharge message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspCanRecharge message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt32 yields a Java int, so wire values above Integer.MAX_VALUE come back
				// negative; for example, 4294967295 arrives as -1.
				message.canRecharge = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspCanRecharge message) throws IOException {
		if (message.canRecharge != null)
			output.writeUInt32(10, message.canRecharge, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
