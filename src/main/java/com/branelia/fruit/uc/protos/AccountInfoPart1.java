/*
 * A message with no fields of its own that is also its own protostuff schema, through the shared
 * DEFAULT_INSTANCE. writeTo emits nothing. mergeFrom consumes an incoming message by handing each
 * field it meets to handleUnknownField until the end marker.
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

public final class AccountInfoPart1 implements Externalizable, Message<AccountInfoPart1>,
		Schema<AccountInfoPart1> {

	public static Schema<AccountInfoPart1> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static AccountInfoPart1 getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final AccountInfoPart1 DEFAULT_INSTANCE = new AccountInfoPart1();

	public AccountInfoPart1() {
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<AccountInfoPart1> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public AccountInfoPart1 newMessage() {
		return new AccountInfoPart1();
	}

	public Class<AccountInfoPart1> typeClass() {
		return AccountInfoPart1.class;
	}

	public String messageName() {
		return AccountInfoPart1.class.getSimpleName();
	}

	public String messageFullName() {
		return AccountInfoPart1.class.getName();
	}

	public boolean isInitialized(AccountInfoPart1 message) {
		return true;
	}

	public void mergeFrom(Input input, AccountInfoPart1 message) throws IOException {
		// Field number 0 marks the end of the message. Any other number goes to
		// handleUnknownField, because no field is declared here to store it.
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

	/**
	 * Writes nothing, so a serialized instance is an empty message body.
	 */
	public void writeTo(Output output, AccountInfoPart1 message) throws IOException {
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Field names are decimal field numbers, so parseInt throws NumberFormatException for any
	 * non-numeric name.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
