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

public final class BriefGuildInfo implements Externalizable, Message<BriefGuildInfo>,
		Schema<BriefGuildInfo> {

	public static Schema<BriefGuildInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BriefGuildInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BriefGuildInfo DEFAULT_INSTANCE = new BriefGuildInfo();

	public BriefGuildInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BriefGuildInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BriefGuildInfo newMessage() {
		return new BriefGuildInfo();
	}

	public Class<BriefGuildInfo> typeClass() {
		return BriefGuildInfo.class;
	}

	public String messageName() {
		return BriefGuildInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BriefGuildInfo.class.getName();
	}

	public boolean isInitialized(BriefGuildInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BriefGuildInfo message) throws IOException {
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

	public void writeTo(Output output, BriefGuildInfo message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
