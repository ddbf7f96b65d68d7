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

public final class OtherRichGuildInfo implements Externalizable, Message<OtherRichGuildInfo>,
		Schema<OtherRichGuildInfo> {

	public static Schema<OtherRichGuildInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static OtherRichGuildInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final OtherRichGuildInfo DEFAULT_INSTANCE = new OtherRichGuildInfo();

	public OtherRichGuildInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<OtherRichGuildInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public OtherRichGuildInfo newMessage() {
		return new OtherRichGuildInfo();
	}

	public Class<OtherRichGuildInfo> typeClass() {
		return OtherRichGuildInfo.class;
	}

	public String messageName() {
		return OtherRichGuildInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return OtherRichGuildInfo.class.getName();
	}

	public boolean isInitialized(OtherRichGuildInfo message) {
		return true;
	}

	public void mergeFrom(Input input, OtherRichGuildInfo message) throws IOException {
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

	public void writeTo(Output output, OtherRichGuildInfo message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
