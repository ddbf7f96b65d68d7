/*
 * Request message holding an optional nested Region under tag 10 and an optional unsigned 64-bit
 * userPos under tag 20, and serving as its own protostuff schema. getSchema and cachedSchema
 * return the shared DEFAULT_INSTANCE, whose mergeFrom reads into and writeTo writes from the
 * message passed to it. Region is encoded through its own getSchema. readExternal and
 * writeExternal route Java serialization through GraphIOUtil.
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

public final class MsgRegionManorQueryReq implements Externalizable, Message<MsgRegionManorQueryReq>,
		Schema<MsgRegionManorQueryReq> {

	public static Schema<MsgRegionManorQueryReq> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRegionManorQueryReq getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared as default message and schema; setting region or userPos on it changes it for all
	 * users.
	 */
	static final MsgRegionManorQueryReq DEFAULT_INSTANCE = new MsgRegionManorQueryReq();

	private Region region;
	private Long userPos;

	/**
	 * Public no-argument constructor that Externalizable needs.
	 */
	public MsgRegionManorQueryReq() {
	}

	// region

	public boolean hasRegion() {
		return region != null;
	}

	public Region getRegion() {
		// An unset region yields a new Region that is not stored, so modify it through setRegion.
		return region == null ? new Region() : region;
	}

	public MsgRegionManorQueryReq setRegion(Region region) {
		this.region = region;
		return this;
	}

	// userPos

	public boolean hasUserPos() {
		return userPos != null;
	}

	public Long getUserPos() {
		// Unset userPos reads as 0; hasUserPos tells it apart from a sent 0.
		return userPos == null ? 0l : userPos;
	}

	public MsgRegionManorQueryReq setUserPos(Long userPos) {
		this.userPos = userPos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRegionManorQueryReq> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRegionManorQueryReq newMessage() {
		return new MsgRegionManorQueryReq();
	}

	public Class<MsgRegionManorQueryReq> typeClass() {
		return MsgRegionManorQueryReq.class;
	}

	public String messageName() {
		return MsgRegionManorQueryReq.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRegionManorQueryReq.class.getName();
	}

	public boolean isInitialized(MsgRegionManorQueryReq message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRegionManorQueryReq message) throws IOException {
		// Reads tags until 0 ends the message.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The existing region is passed in, so several tag-10 entries are merged into one
				// Region.
				message.region = input.mergeObject(message.region,
						Region.getSchema());
				break;
			case 20:
				// A later tag-20 value replaces an earlier one.
				message.userPos = input.readUInt64();
				break;
			default:
				// Other tags go to handleUnknownField without touching either field.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRegionManorQueryReq message) throws IOException {
		// Each field is written only when set and marked non-repeated.
		if (message.region != null)
			output.writeObject(10, message.region, Region.getSchema(), false);
		if (message.userPos != null)
			output.writeUInt64(20, message.userPos, false);
	}

	/**
	 * Tags double as names, 10 as "10"; getFieldNumber throws NumberFormatException for
	 * non-numeric text.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
