/*
 * A message with no fields that is its own protostuff schema. writeTo emits nothing, so the
 * encoded body is always empty. mergeFrom passes over every field it meets, so reading any input
 * leaves the object unchanged. Java serialization runs through GraphIOUtil with this object as
 * both the message and the schema.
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

public final class GuildJoinInfos implements Externalizable, Message<GuildJoinInfos>,
		Schema<GuildJoinInfos> {

	public static Schema<GuildJoinInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static GuildJoinInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance handed out as both the schema and the default instance; it holds no state.
	 */
	static final GuildJoinInfos DEFAULT_INSTANCE = new GuildJoinInfos();

	public GuildJoinInfos() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<GuildJoinInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public GuildJoinInfos newMessage() {
		return new GuildJoinInfos();
	}

	public Class<GuildJoinInfos> typeClass() {
		return GuildJoinInfos.class;
	}

	public String messageName() {
		return GuildJoinInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return GuildJoinInfos.class.getName();
	}

	public boolean isInitialized(GuildJoinInfos message) {
		return true;
	}

	public void mergeFrom(Input input, GuildJoinInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			default:
				// Every nonzero field number lands here, so any fields in the input are skipped by
				// the input rather than kept.
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Writes no fields; the empty body is still a complete message for mergeFrom, which stops at
	 * field 0.
	 */
	public void writeTo(Output output, GuildJoinInfos message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
