/*
 * Combines an optional DataCtrl with a list of ExMedalInfo entries and acts as its own protostuff
 * schema. writeTo emits ctrl under field 10 and then each non-null list element as its own nested
 * object under field 20. mergeFrom reads field numbers until 0, merging ctrl into the object
 * already held and appending a fresh element for every field-20 entry. The getters substitute
 * unstored empty objects for unset fields, so presence is tested only through hasCtrl and
 * hasInfos.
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

public final class MedalInfos implements Externalizable, Message<MedalInfos>,
		Schema<MedalInfos> {

	public static Schema<MedalInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MedalInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MedalInfos DEFAULT_INSTANCE = new MedalInfos();

	private DataCtrl ctrl;
	private List<ExMedalInfo> infos;

	public MedalInfos() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// The DataCtrl created for an unset field is discarded after the call, so setting values
		// on it has no effect on the message.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public MedalInfos setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<ExMedalInfo> getInfosList() {
		return infos == null ? new ArrayList<ExMedalInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ExMedalInfo getInfos(int index) {
		// Null comes back only when the list is unset; an out-of-range index on a present list
		// throws from List.get.
		return infos == null ? null : infos.get(index);
	}

	public MedalInfos setInfosList(List<ExMedalInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MedalInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MedalInfos newMessage() {
		return new MedalInfos();
	}

	public Class<MedalInfos> typeClass() {
		return MedalInfos.class;
	}

	public String messageName() {
		return MedalInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return MedalInfos.class.getName();
	}

	public boolean isInitialized(MedalInfos message) {
		return true;
	}

	public void mergeFrom(Input input, MedalInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// ctrl is merged rather than replaced, so several field-10 entries fill one
				// DataCtrl.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				if (message.infos == null)
					message.infos = new ArrayList<ExMedalInfo>();
				// Each field-20 entry is read into a new ExMedalInfo and appended. For example, a
				// list of two that reads three more entries ends with five elements.
				message.infos.add(input.mergeObject(null,
						ExMedalInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MedalInfos message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.infos != null) {
			for (ExMedalInfo infos : message.infos) {
				// Null entries are not written, so [a, null] reads back as [a], and an empty list
				// reads back as unset.
				if (infos != null)
					output.writeObject(20, infos, ExMedalInfo.getSchema(), true);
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
