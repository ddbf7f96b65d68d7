/*
 * Holds two optional unsigned 32-bit numbers on tags 10 and 20 and is its own protostuff schema.
 * writeTo emits each number only when it is set, and mergeFrom reads tags until 0. Java
 * serialization reuses both methods through GraphIOUtil's length-prefixed stream.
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

public final class BriefBuildingInfo implements Externalizable, Message<BriefBuildingInfo>,
		Schema<BriefBuildingInfo> {

	public static Schema<BriefBuildingInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BriefBuildingInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * A single shared instance used as both default and schema; writing fields onto it would
	 * affect every caller.
	 */
	static final BriefBuildingInfo DEFAULT_INSTANCE = new BriefBuildingInfo();

	private Integer id;
	private Integer count;

	public BriefBuildingInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Integer getId() {
		return id == null ? 0 : id;
	}

	public BriefBuildingInfo setId(Integer id) {
		this.id = id;
		return this;
	}

	// count

	public boolean hasCount() {
		return count != null;
	}

	public Integer getCount() {
		// An absent count reads as 0; hasCount tells it apart from a stored 0.
		return count == null ? 0 : count;
	}

	public BriefBuildingInfo setCount(Integer count) {
		this.count = count;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BriefBuildingInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BriefBuildingInfo newMessage() {
		return new BriefBuildingInfo();
	}

	public Class<BriefBuildingInfo> typeClass() {
		return BriefBuildingInfo.class;
	}

	public String messageName() {
		return BriefBuildingInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BriefBuildingInfo.class.getName();
	}

	public boolean isInitialized(BriefBuildingInfo message) {
		return true;
	}

	/**
	 * Tag 0 ends the loop. A repeated tag 10 or 20 overwrites the earlier value, and any other tag
	 * goes to handleUnknownField.
	 */
	public void mergeFrom(Input input, BriefBuildingInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt32();
				break;
			case 20:
				// The uint32 value lands in a Java int, so a wire value of 4294967295 reads back
				// as -1.
				message.count = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * writeTo writes nothing for an instance with neither field set.
	 */
	public void writeTo(Output output, BriefBuildingInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt32(10, message.id, false);
		if (message.count != null)
			output.writeUInt32(20, message.count, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
