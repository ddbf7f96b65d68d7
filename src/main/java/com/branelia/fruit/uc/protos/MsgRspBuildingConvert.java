/*
 * Carries three optional nested messages, a ReturnInfo under tag 10, a ManorInfo under tag 20 and
 * a BuildingInfo under tag 30, and is its own protostuff Schema. mergeFrom merges each arriving
 * tag into the matching field through that type's schema until field number 0, and writeTo writes
 * each non-null field as a nested object in tag order. readExternal and writeExternal route Java
 * serialization through the same methods via a length-delimited graph stream.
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

public final class MsgRspBuildingConvert implements Externalizable, Message<MsgRspBuildingConvert>,
		Schema<MsgRspBuildingConvert> {

	public static Schema<MsgRspBuildingConvert> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspBuildingConvert getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspBuildingConvert DEFAULT_INSTANCE = new MsgRspBuildingConvert();

	private ReturnInfo ri;
	private ManorInfo mi;
	private BuildingInfo bi;

	public MsgRspBuildingConvert() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		// An absent ri yields a new empty ReturnInfo that is not stored, so setting values on it
		// leaves the message unchanged; use setRi instead.
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspBuildingConvert setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// mi

	public boolean hasMi() {
		return mi != null;
	}

	public ManorInfo getMi() {
		// Same rule as getRi: the new ManorInfo for an absent field is detached from the message.
		return mi == null ? new ManorInfo() : mi;
	}

	public MsgRspBuildingConvert setMi(ManorInfo mi) {
		this.mi = mi;
		return this;
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BuildingInfo getBi() {
		return bi == null ? new BuildingInfo() : bi;
	}

	public MsgRspBuildingConvert setBi(BuildingInfo bi) {
		this.bi = bi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspBuildingConvert> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspBuildingConvert newMessage() {
		return new MsgRspBuildingConvert();
	}

	public Class<MsgRspBuildingConvert> typeClass() {
		return MsgRspBuildingConvert.class;
	}

	public String messageName() {
		return MsgRspBuildingConvert.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspBuildingConvert.class.getName();
	}

	public boolean isInitialized(MsgRspBuildingConvert message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspBuildingConvert message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Passing the current ri makes a repeated tag 10 merge into the existing object
				// rather than replace it; when ri is null a new one is created.
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			case 20:
				message.mi = input.mergeObject(message.mi,
						ManorInfo.getSchema());
				break;
			case 30:
				message.bi = input.mergeObject(message.bi,
						BuildingInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspBuildingConvert message) throws IOException {
		// false marks each nested field as singular; absent fields are left out entirely.
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.mi != null)
			output.writeObject(20, message.mi, ManorInfo.getSchema(), false);
		if (message.bi != null)
			output.writeObject(30, message.bi, BuildingInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
