/*
 * Protostuff message holding one optional BaseWishInfo as field 10, and acting as its own Schema
 * through DEFAULT_INSTANCE. readExternal and writeExternal carry it through Java serialization in
 * GraphIOUtil's length-delimited form. mergeFrom reads fields until number 0 and hands any other
 * unknown number to handleUnknownField.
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

public final class WishInfo implements Externalizable, Message<WishInfo>,
		Schema<WishInfo> {

	public static Schema<WishInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static WishInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final WishInfo DEFAULT_INSTANCE = new WishInfo();

	/**
	 * Null until setBi is called or field 10 is read; hasBi tells whether it is present.
	 */
	private BaseWishInfo bi;

	public WishInfo() {
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BaseWishInfo getBi() {
		// When unset, a new default BaseWishInfo is returned without being stored, so changes to
		// it are lost.
		return bi == null ? new BaseWishInfo() : bi;
	}

	public WishInfo setBi(BaseWishInfo bi) {
		this.bi = bi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<WishInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public WishInfo newMessage() {
		return new WishInfo();
	}

	public Class<WishInfo> typeClass() {
		return WishInfo.class;
	}

	public String messageName() {
		return WishInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return WishInfo.class.getName();
	}

	public boolean isInitialized(WishInfo message) {
		return true;
	}

	public void mergeFrom(Input input, WishInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Passing the current bi makes a repeated field 10 merge into the existing object
				// instead of replacing it.
				message.bi = input.mergeObject(message.bi,
						BaseWishInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, WishInfo message) throws IOException {
		// Nothing is written while bi is null; false marks the field as not repeated.
		if (message.bi != null)
			output.writeObject(10, message.bi, BaseWishInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// A name that is not a decimal number throws NumberFormatException.
		return Integer.parseInt(name);
	}
}
