/*
 * Holds three optional integers and acts as its own protostuff schema, so one class both carries
 * the data and reads and writes it. A null field means "not set": the has methods report that, the
 * getters turn it into 0, and writeTo leaves it out, so an unset field and one set to 0 stay
 * distinct on the wire. mergeFrom reads tags 10, 20 and 30 until the input reports end of message.
 * readExternal and writeExternal send Java serialization through the same mergeFrom and writeTo
 * pair, using GraphIOUtil's length-delimited format.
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

public final class QuestConditionInfo implements Externalizable, Message<QuestConditionInfo>,
		Schema<QuestConditionInfo> {

	public static Schema<QuestConditionInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static QuestConditionInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * The schema methods read and write only the message passed to them, never this instance's
	 * fields, so this one object can serve as the schema for every message.
	 */
	static final QuestConditionInfo DEFAULT_INSTANCE = new QuestConditionInfo();

	private Integer type;
	private Integer target;
	private Integer value;

	public QuestConditionInfo() {
	}

	// type

	public boolean hasType() {
		return type != null;
	}

	public Integer getType() {
		// Auto-unboxing to 0 hides the unset state, so callers that must tell "absent" from "zero"
		// have to check hasType first.
		return type == null ? 0 : type;
	}

	public QuestConditionInfo setType(Integer type) {
		this.type = type;
		return this;
	}

	// target

	public boolean hasTarget() {
		return target != null;
	}

	public Integer getTarget() {
		return target == null ? 0 : target;
	}

	public QuestConditionInfo setTarget(Integer target) {
		this.target = target;
		return this;
	}

	// value

	public boolean hasValue() {
		return value != null;
	}

	public Integer getValue() {
		return value == null ? 0 : value;
	}

	public QuestConditionInfo setValue(Integer value) {
		this.value = value;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<QuestConditionInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public QuestConditionInfo newMessage() {
		return new QuestConditionInfo();
	}

	public Class<QuestConditionInfo> typeClass() {
		return QuestConditionInfo.class;
	}

	public String messageName() {
		return QuestConditionInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return QuestConditionInfo.class.getName();
	}

	public boolean isInitialized(QuestConditionInfo message) {
		return true;
	}

	public void mergeFrom(Input input, QuestConditionInfo message) throws IOException {
		// readFieldNumber returns 0 at end of message, and that is the only exit from this loop. A
		// tag that appears twice overwrites the earlier value: 10=3 followed by 10=7 leaves type
		// at 7.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.type = input.readUInt32();
				break;
			case 20:
				message.target = input.readUInt32();
				break;
			case 30:
				message.value = input.readUInt32();
				break;
			default:
				// Unknown tags are skipped rather than rejected, so input that carries extra
				// fields still parses.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, QuestConditionInfo message) throws IOException {
		// The final false marks a single, non-repeated field.
		if (message.type != null)
			output.writeUInt32(10, message.type, false);
		if (message.target != null)
			output.writeUInt32(20, message.target, false);
		if (message.value != null)
			output.writeUInt32(30, message.value, false);
	}

	public String getFieldName(int number) {
		// Field names are the tag numbers written as text, so 20 becomes "20". getFieldNumber
		// reverses this and throws NumberFormatException for any name that is not numeric.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
