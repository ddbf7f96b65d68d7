/*
 * Holds an optional 64-bit building id and a 32-bit scheme value, and acts as its own protostuff
 * schema. writeTo emits buildingid as field 10 and scheme as field 20, each only when set.
 * mergeFrom reads fields until number 0 and skips unknown ones, so input with extra fields still
 * parses. Getters return 0 for unset fields, so hasBuildingid and hasScheme are the way to tell
 * absence from an explicit 0.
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

public final class MsgReqBuildingConvert implements Externalizable, Message<MsgReqBuildingConvert>,
		Schema<MsgReqBuildingConvert> {

	public static Schema<MsgReqBuildingConvert> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqBuildingConvert getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Returned by getSchema, getDefaultInstance and cachedSchema alike, so setters called on it
	 * would be seen by every caller.
	 */
	static final MsgReqBuildingConvert DEFAULT_INSTANCE = new MsgReqBuildingConvert();

	private Long buildingid;
	private Integer scheme;

	public MsgReqBuildingConvert() {
	}

	// buildingid

	public boolean hasBuildingid() {
		return buildingid != null;
	}

	public Long getBuildingid() {
		// An unset value yields 0L. A value written as 0 still reads back as set, because writeTo
		// writes any non-null value.
		return buildingid == null ? 0l : buildingid;
	}

	public MsgReqBuildingConvert setBuildingid(Long buildingid) {
		this.buildingid = buildingid;
		return this;
	}

	// scheme

	public boolean hasScheme() {
		return scheme != null;
	}

	public Integer getScheme() {
		return scheme == null ? 0 : scheme;
	}

	public MsgReqBuildingConvert setScheme(Integer scheme) {
		this.scheme = scheme;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqBuildingConvert> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqBuildingConvert newMessage() {
		return new MsgReqBuildingConvert();
	}

	public Class<MsgReqBuildingConvert> typeClass() {
		return MsgReqBuildingConvert.class;
	}

	public String messageName() {
		return MsgReqBuildingConvert.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqBuildingConvert.class.getName();
	}

	public boolean isInitialized(MsgReqBuildingConvert message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqBuildingConvert message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt64 fills a signed Java long, so ids above Long.MAX_VALUE read back as
				// negative numbers.
				message.buildingid = input.readUInt64();
				break;
			case 20:
				message.scheme = input.readUInt32();
				break;
			default:
				// Unknown field numbers are handed to the input to skip, and the loop carries on
				// with the next field.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqBuildingConvert message) throws IOException {
		if (message.buildingid != null)
			output.writeUInt64(10, message.buildingid, false);
		if (message.scheme != null)
			output.writeUInt32(20, message.scheme, false);
	}

	/**
	 * Field names are just the numbers as text, so 20 becomes "20". getFieldNumber reverses this
	 * and throws NumberFormatException for a non-numeric name.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
