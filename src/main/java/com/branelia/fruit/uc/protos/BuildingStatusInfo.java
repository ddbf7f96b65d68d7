/*
 * Pairs two optional unsigned ints, id under tag 10 and value under tag 20, and serializes them
 * with protostuff, the class serving as its own Schema and shared default instance. Getters return
 * 0 for an unset field while hasId and hasValue report presence; writeTo writes only non-null
 * fields and mergeFrom reads them back, with GraphIOUtil routing Java serialization through the
 * same pair.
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

public final class BuildingStatusInfo implements Externalizable, Message<BuildingStatusInfo>,
		Schema<BuildingStatusInfo> {

	public static Schema<BuildingStatusInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BuildingStatusInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Returned by getSchema, getDefaultInstance and cachedSchema, so changing its fields affects
	 * every caller of getDefaultInstance.
	 */
	static final BuildingStatusInfo DEFAULT_INSTANCE = new BuildingStatusInfo();

	private Integer id;
	private Integer value;

	public BuildingStatusInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Integer getId() {
		return id == null ? 0 : id;
	}

	public BuildingStatusInfo setId(Integer id) {
		this.id = id;
		return this;
	}

	// value

	public boolean hasValue() {
		return value != null;
	}

	/**
	 * Returns 0 when unset, so a status with value 0 and one with no value look alike unless
	 * hasValue is checked.
	 */
	public Integer getValue() {
		return value == null ? 0 : value;
	}

	public BuildingStatusInfo setValue(Integer value) {
		this.value = value;
		return this;
	}

	/**
	 * Merges into this instance rather than resetting it, so a field missing from the stream keeps
	 * its value.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BuildingStatusInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BuildingStatusInfo newMessage() {
		return new BuildingStatusInfo();
	}

	public Class<BuildingStatusInfo> typeClass() {
		return BuildingStatusInfo.class;
	}

	public String messageName() {
		return BuildingStatusInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BuildingStatusInfo.class.getName();
	}

	public boolean isInitialized(BuildingStatusInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BuildingStatusInfo message) throws IOException {
		// Stops only when readFieldNumber returns 0 at the end of the message; a tag seen twice
		// keeps its last value.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt32();
				break;
			case 20:
				message.value = input.readUInt32();
				break;
			default:
				// Unknown tags are skipped so data with extra fields still parses.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BuildingStatusInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt32(10, message.id, false);
		if (message.value != null)
			output.writeUInt32(20, message.value, false);
	}

	/**
	 * Names are the tag as text, e.g. 20 gives "20"; getFieldNumber parses it back and throws
	 * NumberFormatException on a non-numeric name.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
