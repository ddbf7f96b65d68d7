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

public final class BaseBattleInfo implements Externalizable, Message<BaseBattleInfo>,
		Schema<BaseBattleInfo> {

	public static Schema<BaseBattleInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BaseBattleInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BaseBattleInfo DEFAULT_INSTANCE = new BaseBattleInfo();

	public BaseBattleInfo() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BaseBattleInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BaseBattleInfo newMessage() {
		return new BaseBattleInfo();
	}

	public Class<BaseBattleInfo> typeClass() {
		return BaseBattleInfo.class;
	}

	public String messageName() {
		return BaseBattleInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BaseBattleInfo.class.getName();
	}

	public boolean isInitialized(BaseBattleInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BaseBattleInfo message) throws IOException {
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

	public void writeTo(Output output, BaseBattleInfo message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
