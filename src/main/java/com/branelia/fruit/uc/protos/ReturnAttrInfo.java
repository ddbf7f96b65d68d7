/*
 * Pairs an unsigned type (tag 10) with a signed value (tag 20) and acts as its own protostuff
 * schema. Because value is read and written as int32, negative values round-trip, for example -50
 * stays -50. Unset fields stay null, read as 0 through the getters and are not written. Java
 * serialization goes through the same methods via GraphIOUtil's delimited format.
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

public final class ReturnAttrInfo implements Externalizable, Message<ReturnAttrInfo>,
		Schema<ReturnAttrInfo> {

	public static Schema<ReturnAttrInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ReturnAttrInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ReturnAttrInfo DEFAULT_INSTANCE = new ReturnAttrInfo();

	private Integer type;
	private Integer value;

	public ReturnAttrInfo() {
	}

	// type

	public boolean hasType() {
		return type != null;
	}

	public Integer getType() {
		// Hides the unset state behind 0. Check hasType when the difference matters.
		return type == null ? 0 : type;
	}

	public ReturnAttrInfo setType(Integer type) {
		this.type = type;
		return this;
	}

	// value

	public boolean hasValue() {
		return value != null;
	}

	public Integer getValue() {
		return value == null ? 0 : value;
	}

	public ReturnAttrInfo setValue(Integer value) {
		this.value = value;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ReturnAttrInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ReturnAttrInfo newMessage() {
		return new ReturnAttrInfo();
	}

	public Class<ReturnAttrInfo> typeClass() {
		return ReturnAttrInfo.class;
	}

	public String messageName() {
		return ReturnAttrInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ReturnAttrInfo.class.getName();
	}

	public boolean isInitialized(ReturnAttrInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ReturnAttrInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt32 gives a Java int, so wire values above Integer.MAX_VALUE appear
				// negative.
				message.type = input.readUInt32();
				break;
			case 20:
				// Signed, unlike type, so the value keeps its sign.
				message.value = input.readInt32();
				break;
			default:
				// Unknown tags are skipped rather than treated as errors.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ReturnAttrInfo message) throws IOException {
		// Output follows tag order, and null fields are left out entirely.
		if (message.type != null)
			output.writeUInt32(10, message.type, false);
		if (message.value != null)
			output.writeInt32(20, message.value, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
