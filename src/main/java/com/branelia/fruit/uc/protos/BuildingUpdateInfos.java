/*
 * Wraps a repeated list of BuildingUpdateInfo entries and acts as its own protostuff message and
 * schema. Each element travels as a nested message under tag 10. mergeFrom appends one new element
 * per occurrence, and writeTo emits one occurrence per non-null element. The list stays null until
 * it is set or the first tag 10 is read, and hasInfos reports that state rather than whether the
 * list is empty.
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

public final class BuildingUpdateInfos implements Externalizable, Message<BuildingUpdateInfos>,
		Schema<BuildingUpdateInfos> {

	public static Schema<BuildingUpdateInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BuildingUpdateInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BuildingUpdateInfos DEFAULT_INSTANCE = new BuildingUpdateInfos();

	/**
	 * setInfosList stores the caller's list directly, so later changes to that list show up in
	 * this message.
	 */
	private List<BuildingUpdateInfo> infos;

	public BuildingUpdateInfos() {
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<BuildingUpdateInfo> getInfosList() {
		// When unset, this returns a fresh empty list that is not stored, so adding to it leaves
		// this message unchanged; call setInfosList first to build a list in place.
		return infos == null ? new ArrayList<BuildingUpdateInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public BuildingUpdateInfo getInfos(int index) {
		// Returns null for any index while the list is unset; once it is set, an out-of-range
		// index makes List.get throw IndexOutOfBoundsException.
		return infos == null ? null : infos.get(index);
	}

	public BuildingUpdateInfos setInfosList(List<BuildingUpdateInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BuildingUpdateInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BuildingUpdateInfos newMessage() {
		// Used by the library to create instances while decoding; the public no-arg constructor
		// also lets Externalizable rebuild the object.
		return new BuildingUpdateInfos();
	}

	public Class<BuildingUpdateInfos> typeClass() {
		return BuildingUpdateInfos.class;
	}

	public String messageName() {
		return BuildingUpdateInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return BuildingUpdateInfos.class.getName();
	}

	public boolean isInitialized(BuildingUpdateInfos message) {
		return true;
	}

	public void mergeFrom(Input input, BuildingUpdateInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The list is created on the first element, so a message with no tag 10 keeps
				// infos null and hasInfos false.
				if (message.infos == null)
					message.infos = new ArrayList<BuildingUpdateInfo>();
				// Passing null makes the input build a new element from the BuildingUpdateInfo
				// schema, so each occurrence becomes its own entry instead of merging into an
				// earlier one.
				message.infos.add(input.mergeObject(null,
						BuildingUpdateInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BuildingUpdateInfos message) throws IOException {
		if (message.infos != null) {
			for (BuildingUpdateInfo infos : message.infos) {
				// Null elements are dropped, so a list [a, null, b] writes two entries and decodes
				// as a list of size 2; true marks the field as repeated.
				if (infos != null)
					output.writeObject(10, infos, BuildingUpdateInfo.getSchema(), true);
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
