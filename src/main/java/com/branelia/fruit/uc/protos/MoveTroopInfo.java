/*
 * Holds one optional BaseMoveTroopInfo under field 10 and acts as both the message and its own
 * protostuff schema. readExternal and writeExternal hand this object to GraphIOUtil, which calls
 * mergeFrom to fill bi and writeTo to emit it. The static DEFAULT_INSTANCE is the schema that
 * every caller shares.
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

public final class MoveTroopInfo implements Externalizable, Message<MoveTroopInfo>,
		Schema<MoveTroopInfo> {

	public static Schema<MoveTroopInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MoveTroopInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Returned by getSchema, getDefaultInstance and cachedSchema; calling setBi on it would change
	 * the object every caller sees.
	 */
	static final MoveTroopInfo DEFAULT_INSTANCE = new MoveTroopInfo();

	private BaseMoveTroopInfo bi;

	public MoveTroopInfo() {
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BaseMoveTroopInfo getBi() {
		// An unset bi yields a new BaseMoveTroopInfo on each call that is not kept, so edits to it
		// vanish. Check hasBi first, or attach one with setBi.
		return bi == null ? new BaseMoveTroopInfo() : bi;
	}

	public MoveTroopInfo setBi(BaseMoveTroopInfo bi) {
		this.bi = bi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Merges a length-delimited message into this object; fields the stream does not carry
		// keep their current values.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MoveTroopInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MoveTroopInfo newMessage() {
		return new MoveTroopInfo();
	}

	public Class<MoveTroopInfo> typeClass() {
		return MoveTroopInfo.class;
	}

	public String messageName() {
		return MoveTroopInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return MoveTroopInfo.class.getName();
	}

	public boolean isInitialized(MoveTroopInfo message) {
		return true;
	}

	public void mergeFrom(Input input, MoveTroopInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merges into the existing bi, so repeated field-10 entries build up one object
				// instead of the last one replacing the others.
				message.bi = input.mergeObject(message.bi,
						BaseMoveTroopInfo.getSchema());
				break;
			default:
				// Any number other than 10 goes to the input's unknown-field handling.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MoveTroopInfo message) throws IOException {
		// Nothing is written when bi is unset.
		if (message.bi != null)
			output.writeObject(10, message.bi, BaseMoveTroopInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
