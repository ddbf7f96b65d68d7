/*
 * Response message pairing a ReturnInfo under tag 10 with a BuildingInfo under tag 20, and serving
 * as its own protostuff schema. Both fields are nested messages encoded through their own
 * getSchema. The shared DEFAULT_INSTANCE is returned by getSchema and cachedSchema, and its
 * writeTo and mergeFrom act on the message passed in; Java serialization goes through GraphIOUtil
 * in readExternal and writeExternal.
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

public final class MsgBuildingMarketRsp implements Externalizable, Message<MsgBuildingMarketRsp>,
		Schema<MsgBuildingMarketRsp> {

	public static Schema<MsgBuildingMarketRsp> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgBuildingMarketRsp getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance, so mutating it through a setter changes it for every caller of
	 * getDefaultInstance or getSchema.
	 */
	static final MsgBuildingMarketRsp DEFAULT_INSTANCE = new MsgBuildingMarketRsp();

	private ReturnInfo ri;
	private BuildingInfo bi;

	public MsgBuildingMarketRsp() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		// A missing ri yields a new, unstored ReturnInfo; edits to it do not reach this message,
		// and hasRi stays false.
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgBuildingMarketRsp setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BuildingInfo getBi() {
		// Same rule as getRi: an unset bi gives a throwaway BuildingInfo.
		return bi == null ? new BuildingInfo() : bi;
	}

	public MsgBuildingMarketRsp setBi(BuildingInfo bi) {
		this.bi = bi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgBuildingMarketRsp> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgBuildingMarketRsp newMessage() {
		return new MsgBuildingMarketRsp();
	}

	public Class<MsgBuildingMarketRsp> typeClass() {
		return MsgBuildingMarketRsp.class;
	}

	public String messageName() {
		return MsgBuildingMarketRsp.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgBuildingMarketRsp.class.getName();
	}

	public boolean isInitialized(MsgBuildingMarketRsp message) {
		return true;
	}

	public void mergeFrom(Input input, MsgBuildingMarketRsp message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The current ri is passed in, so a second tag-10 entry in the stream is merged
				// into the object read first rather than replacing it.
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			case 20:
				message.bi = input.mergeObject(message.bi,
						BuildingInfo.getSchema());
				break;
			default:
				// Unrecognised tags are handed to handleUnknownField and reading continues.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgBuildingMarketRsp message) throws IOException {
		// Only set fields are written; false marks each as a single, non-repeated field.
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.bi != null)
			output.writeObject(20, message.bi, BuildingInfo.getSchema(), false);
	}

	/**
	 * Tag numbers double as field names, 20 giving "20"; a non-numeric name makes getFieldNumber
	 * throw NumberFormatException.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
