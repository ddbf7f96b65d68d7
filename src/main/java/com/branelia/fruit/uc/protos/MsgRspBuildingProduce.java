/*
 * Carries an optional ReturnInfo under tag 10 and an optional BuildingInfo under tag 20, and is
 * its own protostuff Schema. mergeFrom reads tags until readFieldNumber returns 0, merging each
 * into its field through the nested type's schema, and writeTo writes each non-null field as a
 * nested object. readExternal and writeExternal apply these methods for Java serialization through
 * a length-delimited graph stream.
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

public final class MsgRspBuildingProduce implements Externalizable, Message<MsgRspBuildingProduce>,
		Schema<MsgRspBuildingProduce> {

	public static Schema<MsgRspBuildingProduce> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspBuildingProduce getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspBuildingProduce DEFAULT_INSTANCE = new MsgRspBuildingProduce();

	private ReturnInfo ri;
	private BuildingInfo buildingInfo;

	/**
	 * Public and without arguments because both newMessage and Java serialization of this
	 * Externalizable create instances through it.
	 */
	public MsgRspBuildingProduce() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspBuildingProduce setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// buildingInfo

	public boolean hasBuildingInfo() {
		return buildingInfo != null;
	}

	public BuildingInfo getBuildingInfo() {
		// An unset field returns a fresh BuildingInfo that the message does not keep, so
		// hasBuildingInfo stays false.
		return buildingInfo == null ? new BuildingInfo() : buildingInfo;
	}

	public MsgRspBuildingProduce setBuildingInfo(BuildingInfo buildingInfo) {
		this.buildingInfo = buildingInfo;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspBuildingProduce> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspBuildingProduce newMessage() {
		return new MsgRspBuildingProduce();
	}

	public Class<MsgRspBuildingProduce> typeClass() {
		return MsgRspBuildingProduce.class;
	}

	public String messageName() {
		return MsgRspBuildingProduce.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspBuildingProduce.class.getName();
	}

	public boolean isInitialized(MsgRspBuildingProduce message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspBuildingProduce message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			case 20:
				// A second tag 20 merges into the BuildingInfo already read instead of replacing
				// it, since the current value is passed to mergeObject.
				message.buildingInfo = input.mergeObject(message.buildingInfo,
						BuildingInfo.getSchema());
				break;
			default:
				// Tags other than 10 and 20 go to the input's unknown-field handling rather than
				// into a field.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspBuildingProduce message) throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.buildingInfo != null)
			output.writeObject(20, message.buildingInfo, BuildingInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Names are decimal tag numbers, for example "20" maps to 20; other names throw
	 * NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
