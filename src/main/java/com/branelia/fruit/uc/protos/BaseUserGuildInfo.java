/*
 * Carries one optional unsigned 32-bit number on tag 10 and serves as its own protostuff schema.
 * writeTo emits the field only when it is set, and mergeFrom reads tags until 0 and passes unknown
 * ones to handleUnknownField. readExternal and writeExternal send Java serialization through the
 * same pair as a length-prefixed GraphIOUtil stream.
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

public final class BaseUserGuildInfo implements Externalizable, Message<BaseUserGuildInfo>,
		Schema<BaseUserGuildInfo> {

	public static Schema<BaseUserGuildInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BaseUserGuildInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * One shared instance is returned as both the default message and the schema. Its setters
	 * still work, so setting a field here would be seen by every caller of getSchema,
	 * getDefaultInstance and cachedSchema.
	 */
	static final BaseUserGuildInfo DEFAULT_INSTANCE = new BaseUserGuildInfo();

	private Integer guildid;

	public BaseUserGuildInfo() {
	}

	// guildid

	public boolean hasGuildid() {
		return guildid != null;
	}

	public Integer getGuildid() {
		// An unset field reads as 0, the same as a stored 0; hasGuildid tells the two apart.
		return guildid == null ? 0 : guildid;
	}

	public BaseUserGuildInfo setGuildid(Integer guildid) {
		this.guildid = guildid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BaseUserGuildInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BaseUserGuildInfo newMessage() {
		return new BaseUserGuildInfo();
	}

	public Class<BaseUserGuildInfo> typeClass() {
		return BaseUserGuildInfo.class;
	}

	public String messageName() {
		return BaseUserGuildInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BaseUserGuildInfo.class.getName();
	}

	public boolean isInitialized(BaseUserGuildInfo message) {
		return true;
	}

	/**
	 * Tag 0 marks the end of the message and returns. A tag 10 seen twice overwrites the earlier
	 * value, and any other tag goes to handleUnknownField.
	 */
	public void mergeFrom(Input input, BaseUserGuildInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.guildid = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BaseUserGuildInfo message) throws IOException {
		// A null field stays off the wire, so after a round trip hasGuildid is still false rather
		// than reading as an explicit 0.
		if (message.guildid != null)
			output.writeUInt32(10, message.guildid, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
