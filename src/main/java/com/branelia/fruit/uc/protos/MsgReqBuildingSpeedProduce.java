/*
 * Carries optional target and currency integers and a 64-bit building id, and is its own
 * protostuff schema. The tags differ from MsgReqBuildingConvert: here buildingid travels as field
 * 20, with target at 10 and currency at 30, so the two messages cannot be read as each other.
 * writeTo writes the set fields in tag order, and mergeFrom fills them back until field number 0,
 * skipping tags it does not know.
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

public final class MsgReqBuildingSpeedProduce implements Externalizable, Message<MsgReqBuildingSpeedProduce>,
		Schema<MsgReqBuildingSpeedProduce> {

	public static Schema<MsgReqBuildingSpeedProduce> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqBuildingSpeedProduce getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Single shared instance returned as both schema and default message. Setting fields on it
	 * would affect every caller of getDefaultInstance.
	 */
	static final MsgReqBuildingSpeedProduce DEFAULT_INSTANCE = new MsgReqBuildingSpeedProduce();

	private Integer target;
	private Long buildingid;
	private Integer currency;

	public MsgReqBuildingSpeedProduce() {
	}

	// target

	public boolean hasTarget() {
		return target != null;
	}

	public Integer getTarget() {
		// An unset target reads as 0. Use hasTarget to tell it apart from a target explicitly set
		// to 0.
		return target == null ? 0 : target;
	}

	public MsgReqBuildingSpeedProduce setTarget(Integer target) {
		this.target = target;
		return this;
	}

	// buildingid

	public boolean hasBuildingid() {
		return buildingid != null;
	}

	public Long getBuildingid() {
		return buildingid == null ? 0l : buildingid;
	}

	public MsgReqBuildingSpeedProduce setBuildingid(Long buildingid) {
		this.buildingid = buildingid;
		return this;
	}

	// currency

	public boolean hasCurrency() {
		return currency != null;
	}

	public Integer getCurrency() {
		return currency == null ? 0 : currency;
	}

	public MsgReqBuildingSpeedProduce setCurrency(Integer currency) {
		this.currency = currency;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqBuildingSpeedProduce> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqBuildingSpeedProduce newMessage() {
		return new MsgReqBuildingSpeedProduce();
	}

	public Class<MsgReqBuildingSpeedProduce> typeClass() {
		return MsgReqBuildingSpeedProduce.class;
	}

	public String messageName() {
		return MsgReqBuildingSpeedProduce.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqBuildingSpeedProduce.class.getName();
	}

	public boolean isInitialized(MsgReqBuildingSpeedProduce message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqBuildingSpeedProduce message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.target = input.readUInt32();
				break;
			case 20:
				// buildingid is 64-bit here while target and currency are 32-bit. Reading it with
				// readUInt32 instead would not match what writeTo sends.
				message.buildingid = input.readUInt64();
				break;
			case 30:
				message.currency = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqBuildingSpeedProduce message) throws IOException {
		// Each null field is left off the wire, so a message with only buildingid = 7 carries just
		// field 20 and reads back with target and currency unset.
		if (message.target != null)
			output.writeUInt32(10, message.target, false);
		if (message.buildingid != null)
			output.writeUInt64(20, message.buildingid, false);
		if (message.currency != null)
			output.writeUInt32(30, message.currency, false);
	}

	/**
	 * Names are the tag numbers as strings. getFieldNumber throws NumberFormatException for
	 * anything else.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
