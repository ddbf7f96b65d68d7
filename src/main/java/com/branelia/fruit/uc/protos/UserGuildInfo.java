/*
 * Wraps a single optional BaseUserGuildInfo sub-message under field number 10 and serializes it
 * with protostuff, with the class serving as its own Schema. A null bi is left out of the output
 * and reported by hasBi, while getBi substitutes a fresh empty object. Java serialization runs
 * through GraphIOUtil with this object as both message and schema.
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
 * The player's guild: the info of ExUserGuildInfo.
 */
public final class UserGuildInfo implements Externalizable, Message<UserGuildInfo>,
		Schema<UserGuildInfo> {

	public static Schema<UserGuildInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static UserGuildInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Returned by getSchema, getDefaultInstance and cachedSchema, so calling setBi on it would
	 * change the shared default.
	 */
	static final UserGuildInfo DEFAULT_INSTANCE = new UserGuildInfo();

	private BaseUserGuildInfo bi;

	public UserGuildInfo() {
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BaseUserGuildInfo getBi() {
		// When unset this returns a new, unstored BaseUserGuildInfo, so edits to it only persist
		// after setBi.
		return bi == null ? new BaseUserGuildInfo() : bi;
	}

	public UserGuildInfo setBi(BaseUserGuildInfo bi) {
		this.bi = bi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Reads a length-delimited graph-encoded message from the stream and merges it into this
		// object.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<UserGuildInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public UserGuildInfo newMessage() {
		return new UserGuildInfo();
	}

	public Class<UserGuildInfo> typeClass() {
		return UserGuildInfo.class;
	}

	public String messageName() {
		return UserGuildInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return UserGuildInfo.class.getName();
	}

	public boolean isInitialized(UserGuildInfo message) {
		return true;
	}

	public void mergeFrom(Input input, UserGuildInfo message) throws IOException {
		// Loops until readFieldNumber gives 0. A second field 10 in the same input merges into the
		// sub-message already held instead of replacing it.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.bi = input.mergeObject(message.bi,
						BaseUserGuildInfo.getSchema());
				break;
			default:
				// Any number other than 10 is passed to handleUnknownField rather than ending the
				// loop.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, UserGuildInfo message) throws IOException {
		// Field 10 is written only when bi is set; the false argument marks it as not repeated.
		if (message.bi != null)
			output.writeObject(10, message.bi, BaseUserGuildInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// Parses decimal names back to numbers, so "10" gives 10; a non-numeric name throws
		// NumberFormatException.
		return Integer.parseInt(name);
	}
}
