/*
 * Carries three optional numeric fields, ints at tags 10 and 30 and a long at tag 20, serialized
 * with protostuff where the class is its own Schema. A null field is absent: has* reports it, the
 * getter returns 0, and writeTo leaves it out.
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

public final class MsgReqItemUse implements Externalizable, Message<MsgReqItemUse>,
		Schema<MsgReqItemUse> {

	public static Schema<MsgReqItemUse> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqItemUse getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance serving as the schema for every read and write of this type; setting its
	 * fields would leak into what getDefaultInstance returns.
	 */
	static final MsgReqItemUse DEFAULT_INSTANCE = new MsgReqItemUse();

	private Integer targetid;
	private Long bagid;
	private Integer itemid;

	public MsgReqItemUse() {
	}

	// targetid

	public boolean hasTargetid() {
		return targetid != null;
	}

	public Integer getTargetid() {
		return targetid == null ? 0 : targetid;
	}

	public MsgReqItemUse setTargetid(Integer targetid) {
		this.targetid = targetid;
		return this;
	}

	// bagid

	public boolean hasBagid() {
		return bagid != null;
	}

	public Long getBagid() {
		// Falls back to 0l so the result stays a Long; an absent value and an explicit 0 look the
		// same here.
		return bagid == null ? 0l : bagid;
	}

	public MsgReqItemUse setBagid(Long bagid) {
		this.bagid = bagid;
		return this;
	}

	// itemid

	public boolean hasItemid() {
		return itemid != null;
	}

	public Integer getItemid() {
		return itemid == null ? 0 : itemid;
	}

	public MsgReqItemUse setItemid(Integer itemid) {
		this.itemid = itemid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes a length-delimited protostuff encoding to the Java stream, which is the form
		// readExternal expects back.
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqItemUse> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqItemUse newMessage() {
		return new MsgReqItemUse();
	}

	public Class<MsgReqItemUse> typeClass() {
		return MsgReqItemUse.class;
	}

	public String messageName() {
		return MsgReqItemUse.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqItemUse.class.getName();
	}

	public boolean isInitialized(MsgReqItemUse message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqItemUse message) throws IOException {
		// Reads tags until 0; for a stream carrying tags 10, 20, 10 the second tag-10 value
		// overwrites the first.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.targetid = input.readUInt32();
				break;
			case 20:
				message.bagid = input.readUInt64();
				break;
			case 30:
				message.itemid = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqItemUse message) throws IOException {
		// Each field is written only when set and with the non-repeated flag, matching the single
		// value per tag that mergeFrom keeps.
		if (message.targetid != null)
			output.writeUInt32(10, message.targetid, false);
		if (message.bagid != null)
			output.writeUInt64(20, message.bagid, false);
		if (message.itemid != null)
			output.writeUInt32(30, message.itemid, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
