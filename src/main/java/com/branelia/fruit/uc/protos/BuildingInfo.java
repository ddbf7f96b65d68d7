/*
 * Wraps one optional BaseBuildingInfo under tag 10 and serializes it with protostuff, the class
 * acting as its own Schema and shared default instance. writeTo writes the nested message with
 * BaseBuildingInfo's schema when set, mergeFrom merges it back through the same schema, and
 * GraphIOUtil routes Java serialization through this pair.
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

public final class BuildingInfo implements Externalizable, Message<BuildingInfo>,
		Schema<BuildingInfo> {

	public static Schema<BuildingInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BuildingInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BuildingInfo DEFAULT_INSTANCE = new BuildingInfo();

	private BaseBuildingInfo bi;

	public BuildingInfo() {
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	/**
	 * When unset this returns a new, unstored BaseBuildingInfo on each call, so edits to it are
	 * lost unless passed to setBi.
	 */
	public BaseBuildingInfo getBi() {
		return bi == null ? new BaseBuildingInfo() : bi;
	}

	public BuildingInfo setBi(BaseBuildingInfo bi) {
		this.bi = bi;
		return this;
	}

	/**
	 * Merges into this instance rather than clearing it, so an already-set bi is merged with the
	 * incoming one.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BuildingInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BuildingInfo newMessage() {
		return new BuildingInfo();
	}

	public Class<BuildingInfo> typeClass() {
		return BuildingInfo.class;
	}

	public String messageName() {
		return BuildingInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BuildingInfo.class.getName();
	}

	public boolean isInitialized(BuildingInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BuildingInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merges into any existing bi instead of replacing it, so repeated tag-10 entries
				// combine into one object.
				message.bi = input.mergeObject(message.bi,
						BaseBuildingInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BuildingInfo message) throws IOException {
		if (message.bi != null)
			output.writeObject(10, message.bi, BaseBuildingInfo.getSchema(), false);
	}

	/**
	 * Names are just the tag as text, e.g. 10 gives "10"; getFieldNumber throws
	 * NumberFormatException on a non-numeric name.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
