/*
 * Carries an optional DataCtrl under tag 10 and a repeated list of ExBuildingInfo under tag 20,
 * serialized by protostuff with the class as its own Schema and shared default instance. Each
 * tag-20 entry in the input becomes one new list element, in wire order, and writeTo emits each
 * non-null element as its own tag-20 entry. Java serialization goes through GraphIOUtil using the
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
import java.util.ArrayList;
import java.util.List;

public final class BuildingInfos implements Externalizable, Message<BuildingInfos>,
		Schema<BuildingInfos> {

	public static Schema<BuildingInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BuildingInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BuildingInfos DEFAULT_INSTANCE = new BuildingInfos();

	private DataCtrl ctrl;
	/**
	 * Null until set or until the first tag-20 entry is read; getters treat null as an empty list.
	 */
	private List<ExBuildingInfo> infos;

	public BuildingInfos() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public BuildingInfos setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	/**
	 * When unset this returns a new empty list that is not stored, so adding to it does not change
	 * this message; use setInfosList instead.
	 */
	public List<ExBuildingInfo> getInfosList() {
		return infos == null ? new ArrayList<ExBuildingInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	/**
	 * Returns null for any index while the list is unset; once set, an out-of-range index throws
	 * IndexOutOfBoundsException from List.get.
	 */
	public ExBuildingInfo getInfos(int index) {
		return infos == null ? null : infos.get(index);
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up here and in
	 * writeTo.
	 */
	public BuildingInfos setInfosList(List<ExBuildingInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BuildingInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BuildingInfos newMessage() {
		return new BuildingInfos();
	}

	public Class<BuildingInfos> typeClass() {
		return BuildingInfos.class;
	}

	public String messageName() {
		return BuildingInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return BuildingInfos.class.getName();
	}

	public boolean isInitialized(BuildingInfos message) {
		return true;
	}

	public void mergeFrom(Input input, BuildingInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				// Merging more data into an already-filled message appends, so reading the same
				// stream twice into one instance doubles the list.
				if (message.infos == null)
					message.infos = new ArrayList<ExBuildingInfo>();
				// Passing null makes mergeObject build a fresh element for each entry, so entries
				// never merge into one another.
				message.infos.add(input.mergeObject(null,
						ExBuildingInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BuildingInfos message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.infos != null) {
			for (ExBuildingInfo infos : message.infos) {
				// Null elements are skipped, so a list of a, null, b is written as two entries and
				// reads back as a, b.
				if (infos != null)
					output.writeObject(20, infos, ExBuildingInfo.getSchema(), true);
			}
		}
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
