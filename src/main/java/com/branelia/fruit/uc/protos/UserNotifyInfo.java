/*
 * Carries four optional values (type, start and duration as unsigned 32-bit numbers, and a message
 * string) and serializes them with protostuff, with the class as its own Schema. Null fields are
 * left out of the output and reported absent by the has methods, while getters substitute 0 or "".
 * mergeFrom and writeTo must agree on numbers 10, 20, 30 and 40.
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

public final class UserNotifyInfo implements Externalizable, Message<UserNotifyInfo>,
		Schema<UserNotifyInfo> {

	public static Schema<UserNotifyInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static UserNotifyInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Used as the default and as the schema by getSchema and cachedSchema, so its fields should
	 * stay unset.
	 */
	static final UserNotifyInfo DEFAULT_INSTANCE = new UserNotifyInfo();

	private Integer type;
	private Integer start;
	private Integer duration;
	/**
	 * The field named message shares its name with the parameter of mergeFrom and writeTo, so
	 * those methods read message.message.
	 */
	private String message;

	public UserNotifyInfo() {
	}

	// type

	public boolean hasType() {
		return type != null;
	}

	public Integer getType() {
		// Returns 0 for an unset type, so hasType is the only way to tell absent from an explicit
		// 0; the same holds for start and duration.
		return type == null ? 0 : type;
	}

	public UserNotifyInfo setType(Integer type) {
		this.type = type;
		return this;
	}

	// start

	public boolean hasStart() {
		return start != null;
	}

	public Integer getStart() {
		return start == null ? 0 : start;
	}

	public UserNotifyInfo setStart(Integer start) {
		this.start = start;
		return this;
	}

	// duration

	public boolean hasDuration() {
		return duration != null;
	}

	public Integer getDuration() {
		return duration == null ? 0 : duration;
	}

	public UserNotifyInfo setDuration(Integer duration) {
		this.duration = duration;
		return this;
	}

	// message

	public boolean hasMessage() {
		return message != null;
	}

	public String getMessage() {
		// An unset message reads as the empty string, so hasMessage separates null from "".
		return message == null ? "" : message;
	}

	public UserNotifyInfo setMessage(String message) {
		this.message = message;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<UserNotifyInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public UserNotifyInfo newMessage() {
		return new UserNotifyInfo();
	}

	public Class<UserNotifyInfo> typeClass() {
		return UserNotifyInfo.class;
	}

	public String messageName() {
		return UserNotifyInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return UserNotifyInfo.class.getName();
	}

	public boolean isInitialized(UserNotifyInfo message) {
		return true;
	}

	public void mergeFrom(Input input, UserNotifyInfo message) throws IOException {
		// Reads field numbers until 0 ends the message. A field repeated in the input overwrites
		// the earlier value, so the last one wins.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt32 fills a Java int, so an unsigned value above 2147483647 comes back
				// negative.
				message.type = input.readUInt32();
				break;
			case 20:
				message.start = input.readUInt32();
				break;
			case 30:
				message.duration = input.readUInt32();
				break;
			case 40:
				// message.message is the string field of the target instance, not the instance
				// itself.
				message.message = input.readString();
				break;
			default:
				// Unrecognised numbers go to handleUnknownField instead of stopping the parse.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, UserNotifyInfo message) throws IOException {
		// Writes each non-null field in ascending order 10, 20, 30, 40; the false flag marks none
		// of them as repeated.
		if (message.type != null)
			output.writeUInt32(10, message.type, false);
		if (message.start != null)
			output.writeUInt32(20, message.start, false);
		if (message.duration != null)
			output.writeUInt32(30, message.duration, false);
		if (message.message != null)
			output.writeString(40, message.message, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// Names are the decimal numbers, e.g. "40" gives 40; a non-numeric name throws
		// NumberFormatException.
		return Integer.parseInt(name);
	}
}
