/*
 * Holds three optional integers, tagged 10, 20 and 30, in a protostuff message that is its own
 * schema. Setters return this for chaining, and getters turn an unset field into 0. mergeFrom and
 * writeTo move the fields over the wire using matching tags.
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

public final class OtherHeroArmPropInfo implements Externalizable, Message<OtherHeroArmPropInfo>,
		Schema<OtherHeroArmPropInfo> {

	public static Schema<OtherHeroArmPropInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static OtherHeroArmPropInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final OtherHeroArmPropInfo DEFAULT_INSTANCE = new OtherHeroArmPropInfo();

	private Integer type;
	private Integer value;
	private Integer maxValue;

	public OtherHeroArmPropInfo() {
	}

	// type

	public boolean hasType() {
		return type != null;
	}

	public Integer getType() {
		// An unset type and a type of 0 both read as 0; hasType separates them.
		return type == null ? 0 : type;
	}

	public OtherHeroArmPropInfo setType(Integer type) {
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

	public OtherHeroArmPropInfo setValue(Integer value) {
		this.value = value;
		return this;
	}

	// maxValue

	public boolean hasMaxValue() {
		return maxValue != null;
	}

	public Integer getMaxValue() {
		return maxValue == null ? 0 : maxValue;
	}

	public OtherHeroArmPropInfo setMaxValue(Integer maxValue) {
		this.maxValue = maxValue;
		return this;
	}

	/**
	 * These are the Java serialization hooks; Externalizable needs the public no-argument
	 * constructor to rebuild the object before this method merges the delimited bytes into it.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<OtherHeroArmPropInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public OtherHeroArmPropInfo newMessage() {
		return new OtherHeroArmPropInfo();
	}

	public Class<OtherHeroArmPropInfo> typeClass() {
		return OtherHeroArmPropInfo.class;
	}

	public String messageName() {
		return OtherHeroArmPropInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return OtherHeroArmPropInfo.class.getName();
	}

	/**
	 * No field is required, so every message counts as complete.
	 */
	public boolean isInitialized(OtherHeroArmPropInfo message) {
		return true;
	}

	public void mergeFrom(Input input, OtherHeroArmPropInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// type is read as unsigned while value and maxValue below are signed, so each read
				// must match the write method used for its tag in writeTo.
				message.type = input.readUInt32();
				break;
			case 20:
				message.value = input.readInt32();
				break;
			case 30:
				message.maxValue = input.readInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, OtherHeroArmPropInfo message) throws IOException {
		if (message.type != null)
			output.writeUInt32(10, message.type, false);
		// The signed Int32 write and read pair keeps negative value and maxValue intact across a
		// round trip.
		if (message.value != null)
			output.writeInt32(20, message.value, false);
		if (message.maxValue != null)
			output.writeInt32(30, message.maxValue, false);
	}

	/**
	 * Tag numbers double as field names: 20 becomes "20" and back.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
