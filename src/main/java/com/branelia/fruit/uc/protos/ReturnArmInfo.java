/*
 * Pairs an unsigned armid (tag 10) with a signed amount (tag 20) and acts as its own protostuff
 * schema. amount goes through readInt32 and writeInt32, so negative values such as -3 survive a
 * round trip. armid uses the unsigned readers and writers. Unset fields are null, read back as 0
 * through the getters and are left out of the output. Java serialization reuses the schema via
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

public final class ReturnArmInfo implements Externalizable, Message<ReturnArmInfo>,
		Schema<ReturnArmInfo> {

	public static Schema<ReturnArmInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ReturnArmInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ReturnArmInfo DEFAULT_INSTANCE = new ReturnArmInfo();

	private Integer armid;
	private Integer amount;

	public ReturnArmInfo() {
	}

	// armid

	public boolean hasArmid() {
		return armid != null;
	}

	public Integer getArmid() {
		// Returns 0 for an unset armid. Use hasArmid to tell that apart from a real 0.
		return armid == null ? 0 : armid;
	}

	public ReturnArmInfo setArmid(Integer armid) {
		this.armid = armid;
		return this;
	}

	// amount

	public boolean hasAmount() {
		return amount != null;
	}

	public Integer getAmount() {
		return amount == null ? 0 : amount;
	}

	public ReturnArmInfo setAmount(Integer amount) {
		this.amount = amount;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ReturnArmInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ReturnArmInfo newMessage() {
		return new ReturnArmInfo();
	}

	public Class<ReturnArmInfo> typeClass() {
		return ReturnArmInfo.class;
	}

	public String messageName() {
		return ReturnArmInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ReturnArmInfo.class.getName();
	}

	public boolean isInitialized(ReturnArmInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ReturnArmInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// A repeated tag overwrites the earlier value.
				message.armid = input.readUInt32();
				break;
			case 20:
				// Signed read: in the protobuf varint encoding a negative int32 is sign-extended
				// to ten bytes, and this reads it back as the same negative int.
				message.amount = input.readInt32();
				break;
			default:
				// Unknown tags are skipped so that extra fields do not stop parsing.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ReturnArmInfo message) throws IOException {
		// Each field is written only when set, and false marks it as not repeated.
		if (message.armid != null)
			output.writeUInt32(10, message.armid, false);
		if (message.amount != null)
			output.writeInt32(20, message.amount, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
