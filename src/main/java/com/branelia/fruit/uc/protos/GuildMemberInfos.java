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

public final class GuildMemberInfos implements Externalizable, Message<GuildMemberInfos>,
		Schema<GuildMemberInfos> {

	public static Schema<GuildMemberInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static GuildMemberInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final GuildMemberInfos DEFAULT_INSTANCE = new GuildMemberInfos();

	public GuildMemberInfos() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<GuildMemberInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public GuildMemberInfos newMessage() {
		return new GuildMemberInfos();
	}

	public Class<GuildMemberInfos> typeClass() {
		return GuildMemberInfos.class;
	}

	public String messageName() {
		return GuildMemberInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return GuildMemberInfos.class.getName();
	}

	public boolean isInitialized(GuildMemberInfos message) {
		return true;
	}

	public void mergeFrom(Input input, GuildMemberInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, GuildMemberInfos message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
