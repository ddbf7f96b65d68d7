/*
 * Pairs a DataCtrl under tag 10 with a BuildingInfo under tag 20, with the class implementing its
 * own protostuff schema. writeTo emits each part as a nested message only when it is non-null.
 * mergeFrom decodes tags until the end marker and merges each part into any value already held.
 * Java serialization uses the same encoding through readExternal and writeExternal.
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

public final class ExBuildingInfo implements Externalizable, Message<ExBuildingInfo>,
		Schema<ExBuildingInfo> {

	public static Schema<ExBuildingInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExBuildingInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Returned by getSchema, getDefaultInstance and cachedSchema alike, so fields set on it would
	 * be visible to all of their callers.
	 */
	static final ExBuildingInfo DEFAULT_INSTANCE = new ExBuildingInfo();

	private DataCtrl ctrl;
	private BuildingInfo info;

	public ExBuildingInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// Falls back to a new DataCtrl that is not saved, so modifying the result does not set
		// ctrl; use setCtrl for that.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExBuildingInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public BuildingInfo getInfo() {
		// Same unsaved fallback for info: a blank BuildingInfo that the message does not keep.
		return info == null ? new BuildingInfo() : info;
	}

	public ExBuildingInfo setInfo(BuildingInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Emits a length-prefixed form of this message, which readExternal expects back.
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExBuildingInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExBuildingInfo newMessage() {
		return new ExBuildingInfo();
	}

	public Class<ExBuildingInfo> typeClass() {
		return ExBuildingInfo.class;
	}

	public String messageName() {
		return ExBuildingInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExBuildingInfo.class.getName();
	}

	public boolean isInitialized(ExBuildingInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExBuildingInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merges into the existing ctrl or creates a new one when it is null; for example,
				// two tag 10 entries with op and then ver give one ctrl holding both.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						BuildingInfo.getSchema());
				break;
			default:
				// Unrecognised tags are skipped by the input.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExBuildingInfo message) throws IOException {
		// Parts left null are omitted, so the decoded message reports them as absent too.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, BuildingInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// The name of a tag is its number as text, and getFieldNumber parses it back.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
