/*
 * Holds one optional BaseMeetInfo under wire field 10 and serves as both the message and its own
 * protostuff schema, so the data, accessors and encoding logic live in one class. Java
 * serialization goes through readExternal and writeExternal, which pass this object to GraphIOUtil
 * as both message and schema; GraphIOUtil then calls mergeFrom and writeTo. The static
 * DEFAULT_INSTANCE is the schema that every caller shares.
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
 * The info of ExMeetInfo (not model.MeetInfo).
 */
public final class MeetInfo implements Externalizable, Message<MeetInfo>,
		Schema<MeetInfo> {

	public static Schema<MeetInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MeetInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * getSchema, getDefaultInstance and cachedSchema all return this one object, so calling setBi
	 * on it would change what every caller gets back.
	 */
	static final MeetInfo DEFAULT_INSTANCE = new MeetInfo();

	private BaseMeetInfo bi;

	public MeetInfo() {
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BaseMeetInfo getBi() {
		// When bi is unset, each call builds a new BaseMeetInfo that is not stored, so edits to it
		// are lost. Use hasBi to tell unset from empty, and setBi to attach a value.
		return bi == null ? new BaseMeetInfo() : bi;
	}

	public MeetInfo setBi(BaseMeetInfo bi) {
		this.bi = bi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Reads one length-delimited message from the stream and merges it into this object, so
		// fields already set here keep their values unless the stream carries them.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MeetInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MeetInfo newMessage() {
		return new MeetInfo();
	}

	public Class<MeetInfo> typeClass() {
		return MeetInfo.class;
	}

	public String messageName() {
		return MeetInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return MeetInfo.class.getName();
	}

	public boolean isInitialized(MeetInfo message) {
		return true;
	}

	public void mergeFrom(Input input, MeetInfo message) throws IOException {
		// readFieldNumber returns 0 at the end of the message, which is the only way out of this
		// loop.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merges into any bi already present instead of replacing it, so two field-10
				// entries in one stream combine into a single object.
				message.bi = input.mergeObject(message.bi,
						BaseMeetInfo.getSchema());
				break;
			default:
				// Numbers other than 10 go to the input's unknown-field handling instead of
				// failing the read.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MeetInfo message) throws IOException {
		// An unset bi writes nothing, so it reads back with hasBi false.
		if (message.bi != null)
			output.writeObject(10, message.bi, BaseMeetInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
