/*
 * Holds six optional scalar fields, numbered 10 to 60 in steps of 10, and acts as its own
 * protostuff schema. Each field is a boxed value that stays null until set, which is how hasX
 * tells absent from zero. mergeFrom fills fields by wire number, and writeTo emits only the ones
 * that are set. GraphIOUtil drives both through readExternal and writeExternal.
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

public final class MessageInfo implements Externalizable, Message<MessageInfo>,
		Schema<MessageInfo> {

	public static Schema<MessageInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MessageInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema; setting a field on it changes it
	 * for every caller.
	 */
	static final MessageInfo DEFAULT_INSTANCE = new MessageInfo();

	private Long id;
	private Integer type;
	private Integer time;
	private Integer from;
	private String context;
	private Integer duration;

	public MessageInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Long getId() {
		// Unset reads as 0, the same as an explicit 0, so only hasId tells the two apart. The
		// other scalar getters follow the same rule, with "" for context.
		return id == null ? 0l : id;
	}

	public MessageInfo setId(Long id) {
		// Passing null clears the field, so writeTo will skip it. Each setter returns this, so
		// calls can be chained.
		this.id = id;
		return this;
	}

	// type

	public boolean hasType() {
		return type != null;
	}

	public Integer getType() {
		return type == null ? 0 : type;
	}

	public MessageInfo setType(Integer type) {
		this.type = type;
		return this;
	}

	// time

	public boolean hasTime() {
		return time != null;
	}

	public Integer getTime() {
		return time == null ? 0 : time;
	}

	public MessageInfo setTime(Integer time) {
		this.time = time;
		return this;
	}

	// from

	public boolean hasFrom() {
		return from != null;
	}

	public Integer getFrom() {
		return from == null ? 0 : from;
	}

	public MessageInfo setFrom(Integer from) {
		this.from = from;
		return this;
	}

	// context

	public boolean hasContext() {
		return context != null;
	}

	public String getContext() {
		return context == null ? "" : context;
	}

	public MessageInfo setContext(String context) {
		this.context = context;
		return this;
	}

	// duration

	public boolean hasDuration() {
		return duration != null;
	}

	public Integer getDuration() {
		return duration == null ? 0 : duration;
	}

	public MessageInfo setDuration(Integer duration) {
		this.duration = duration;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MessageInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MessageInfo newMessage() {
		return new MessageInfo();
	}

	public Class<MessageInfo> typeClass() {
		return MessageInfo.class;
	}

	public String messageName() {
		return MessageInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return MessageInfo.class.getName();
	}

	public boolean isInitialized(MessageInfo message) {
		// No field is required, so a message with nothing set passes as complete.
		return true;
	}

	public void mergeFrom(Input input, MessageInfo message) throws IOException {
		// Fields may arrive in any order. The loop ends only when readFieldNumber returns 0.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Unsigned 64-bit wire values are held in a signed Long, so a value above
				// Long.MAX_VALUE comes back negative.
				message.id = input.readUInt64();
				break;
			case 20:
				// Unsigned 32-bit values land in a signed Integer: a wire value of 4294967295
				// reads as -1. The same applies to time, from and duration. A repeated number
				// overwrites the earlier value.
				message.type = input.readUInt32();
				break;
			case 30:
				message.time = input.readUInt32();
				break;
			case 40:
				message.from = input.readUInt32();
				break;
			case 50:
				message.context = input.readString();
				break;
			case 60:
				message.duration = input.readUInt32();
				break;
			default:
				// Any number not in 10 to 60 goes to the input's unknown-field handling.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MessageInfo message) throws IOException {
		// Only non-null fields are written, so an explicit 0 is sent and reads back with hasX
		// true, while an unset field leaves no trace.
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.type != null)
			output.writeUInt32(20, message.type, false);
		if (message.time != null)
			output.writeUInt32(30, message.time, false);
		if (message.from != null)
			output.writeUInt32(40, message.from, false);
		if (message.context != null)
			output.writeString(50, message.context, false);
		if (message.duration != null)
			output.writeUInt32(60, message.duration, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
