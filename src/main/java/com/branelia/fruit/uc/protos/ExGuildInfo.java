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

public final class ExGuildInfo implements Externalizable, Message<ExGuildInfo>,
		Schema<ExGuildInfo> {

	public static Schema<ExGuildInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExGuildInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ExGuildInfo DEFAULT_INSTANCE = new ExGuildInfo();

	public ExGuildInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExGuildInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExGuildInfo newMessage() {
		return new ExGuildInfo();
	}

	public Class<ExGuildInfo> typeClass() {
		return ExGuildInfo.class;
	}

	public String messageName() {
		return ExGuildInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExGuildInfo.class.getName();
	}

	public boolean isInitialized(ExGuildInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExGuildInfo message) throws IOException {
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

	public void writeTo(Output output, ExGuildInfo message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
