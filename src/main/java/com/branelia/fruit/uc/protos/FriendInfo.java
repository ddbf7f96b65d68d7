/*
 * Holds one optional BaseFriendInfo as a protostuff message that is also its own schema. Java
 * serialization goes through readExternal and writeExternal into GraphIOUtil with this object in
 * both roles, which then calls mergeFrom and writeTo. An unset bi is null, is skipped on write,
 * and is replaced by an empty BaseFriendInfo in getBi.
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
 * The info of ExFriendInfo.
 */
public final class FriendInfo implements Externalizable, Message<FriendInfo>,
		Schema<FriendInfo> {

	public static Schema<FriendInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static FriendInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final FriendInfo DEFAULT_INSTANCE = new FriendInfo();

	private BaseFriendInfo bi;

	public FriendInfo() {
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BaseFriendInfo getBi() {
		// The empty BaseFriendInfo returned for an unset bi is not stored, so setBi is needed to
		// keep any change.
		return bi == null ? new BaseFriendInfo() : bi;
	}

	public FriendInfo setBi(BaseFriendInfo bi) {
		this.bi = bi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<FriendInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public FriendInfo newMessage() {
		return new FriendInfo();
	}

	public Class<FriendInfo> typeClass() {
		return FriendInfo.class;
	}

	public String messageName() {
		return FriendInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return FriendInfo.class.getName();
	}

	public boolean isInitialized(FriendInfo message) {
		return true;
	}

	public void mergeFrom(Input input, FriendInfo message) throws IOException {
		// Tag 10 merges into any bi already present. Other tags go to handleUnknownField, and 0
		// ends the loop.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.bi = input.mergeObject(message.bi,
						BaseFriendInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, FriendInfo message) throws IOException {
		if (message.bi != null)
			output.writeObject(10, message.bi, BaseFriendInfo.getSchema(), false);
	}

	/**
	 * Uses the tag number itself as the field name, so field 10 is named "10".
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
