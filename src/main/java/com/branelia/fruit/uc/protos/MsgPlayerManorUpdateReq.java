/*
 * Request message with an optional string name under tag 10 and an optional unsigned 64-bit
 * buildingid under tag 20, and its own protostuff schema. getSchema and cachedSchema return the
 * shared DEFAULT_INSTANCE, whose mergeFrom fills and whose writeTo encodes the message passed to
 * it. Java serialization is routed through GraphIOUtil by readExternal and writeExternal.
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

public final class MsgPlayerManorUpdateReq implements Externalizable, Message<MsgPlayerManorUpdateReq>,
		Schema<MsgPlayerManorUpdateReq> {

	public static Schema<MsgPlayerManorUpdateReq> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgPlayerManorUpdateReq getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance; setting name or buildingid here changes it for all users of
	 * getDefaultInstance and getSchema.
	 */
	static final MsgPlayerManorUpdateReq DEFAULT_INSTANCE = new MsgPlayerManorUpdateReq();

	private String name;
	private Long buildingid;

	/**
	 * Externalizable needs this public no-argument constructor.
	 */
	public MsgPlayerManorUpdateReq() {
	}

	// name

	public boolean hasName() {
		return name != null;
	}

	public String getName() {
		// A default string replaces an unset name, so hasName is needed to tell it was never set.
		return name == null ? "" : name;
	}

	public MsgPlayerManorUpdateReq setName(String name) {
		this.name = name;
		return this;
	}

	// buildingid

	public boolean hasBuildingid() {
		return buildingid != null;
	}

	public Long getBuildingid() {
		// Unset buildingid reads as 0; check hasBuildingid to tell it from a real 0.
		return buildingid == null ? 0l : buildingid;
	}

	public MsgPlayerManorUpdateReq setBuildingid(Long buildingid) {
		this.buildingid = buildingid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgPlayerManorUpdateReq> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgPlayerManorUpdateReq newMessage() {
		return new MsgPlayerManorUpdateReq();
	}

	public Class<MsgPlayerManorUpdateReq> typeClass() {
		return MsgPlayerManorUpdateReq.class;
	}

	public String messageName() {
		return MsgPlayerManorUpdateReq.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgPlayerManorUpdateReq.class.getName();
	}

	public boolean isInitialized(MsgPlayerManorUpdateReq message) {
		return true;
	}

	public void mergeFrom(Input input, MsgPlayerManorUpdateReq message) throws IOException {
		// Tags are read one after another until 0 closes the message.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Repeated tag-10 entries overwrite each other; the last one is kept.
				message.name = input.readString();
				break;
			case 20:
				// readUInt64 yields a long that is boxed into buildingid; the last tag-20 entry
				// wins.
				message.buildingid = input.readUInt64();
				break;
			default:
				// Unknown tags are passed to handleUnknownField, leaving both fields untouched.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgPlayerManorUpdateReq message) throws IOException {
		// Only non-null fields are written, each with the non-repeated flag.
		if (message.name != null)
			output.writeString(10, message.name, false);
		if (message.buildingid != null)
			output.writeUInt64(20, message.buildingid, false);
	}

	/**
	 * The name of a field is its tag in decimal; getFieldNumber throws NumberFormatException on
	 * text that is not a number.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
