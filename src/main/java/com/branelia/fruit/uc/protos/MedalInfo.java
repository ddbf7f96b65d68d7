/*
 * Wraps a single optional BaseMedalInfo and acts as its own protostuff schema, so the shared
 * DEFAULT_INSTANCE serves every schema lookup. writeTo sends bi as a nested object under field 10
 * only when it is set. mergeFrom reads field numbers until 0, merging field-10 entries into the
 * existing bi.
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
 * The info of ExMedalInfo (not model.MedalInfo).
 */
public final class MedalInfo implements Externalizable, Message<MedalInfo>,
		Schema<MedalInfo> {

	public static Schema<MedalInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MedalInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MedalInfo DEFAULT_INSTANCE = new MedalInfo();

	private BaseMedalInfo bi;

	public MedalInfo() {
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BaseMedalInfo getBi() {
		// When bi is unset this returns a new BaseMedalInfo that is not stored, so hasBi remains
		// false and edits to the returned object are not kept.
		return bi == null ? new BaseMedalInfo() : bi;
	}

	public MedalInfo setBi(BaseMedalInfo bi) {
		this.bi = bi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MedalInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MedalInfo newMessage() {
		return new MedalInfo();
	}

	public Class<MedalInfo> typeClass() {
		return MedalInfo.class;
	}

	public String messageName() {
		return MedalInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return MedalInfo.class.getName();
	}

	public boolean isInitialized(MedalInfo message) {
		return true;
	}

	public void mergeFrom(Input input, MedalInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merging into message.bi rather than replacing it means repeated field-10 entries
				// combine into one object.
				message.bi = input.mergeObject(message.bi,
						BaseMedalInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MedalInfo message) throws IOException {
		if (message.bi != null)
			output.writeObject(10, message.bi, BaseMedalInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Field names are the decimal field numbers, and getFieldNumber parses them back, throwing
		// NumberFormatException on a non-numeric name.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
