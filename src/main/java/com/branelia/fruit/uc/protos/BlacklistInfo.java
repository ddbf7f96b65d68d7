/*
 * Wraps a single optional nested BaseBlacklistInfo under tag 10 and serves as its own protostuff
 * schema. writeTo emits the nested message only when it is set, and mergeFrom merges each tag-10
 * occurrence into the object already held. Java serialization goes through the same schema using
 * GraphIOUtil's length-prefixed stream.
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

/**
 * The info of ExBlacklistInfo.
 */
public final class BlacklistInfo implements Externalizable, Message<BlacklistInfo>,
		Schema<BlacklistInfo> {

	public static Schema<BlacklistInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BlacklistInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BlacklistInfo DEFAULT_INSTANCE = new BlacklistInfo();

	private BaseBlacklistInfo bi;

	public BlacklistInfo() {
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BaseBlacklistInfo getBi() {
		// When bi is unset, this returns a new BaseBlacklistInfo that is not stored. Setting
		// fields on it leaves this message unchanged, and hasBi stays false.
		return bi == null ? new BaseBlacklistInfo() : bi;
	}

	public BlacklistInfo setBi(BaseBlacklistInfo bi) {
		this.bi = bi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BlacklistInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BlacklistInfo newMessage() {
		return new BlacklistInfo();
	}

	public Class<BlacklistInfo> typeClass() {
		return BlacklistInfo.class;
	}

	public String messageName() {
		return BlacklistInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BlacklistInfo.class.getName();
	}

	public boolean isInitialized(BlacklistInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BlacklistInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Passing the current value lets repeated tag-10 occurrences combine into one
				// object instead of the last one replacing the earlier ones. When bi is null,
				// mergeObject creates a new instance.
				message.bi = input.mergeObject(message.bi,
						BaseBlacklistInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BlacklistInfo message) throws IOException {
		if (message.bi != null)
			output.writeObject(10, message.bi, BaseBlacklistInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
