/*
 * Bundles an optional DataCtrl with a list of ExManorInfo entries and acts as its own protostuff
 * schema. writeTo sends ctrl as a nested object under field 10, then each non-null list element as
 * a separate field-20 object. mergeFrom loops over field numbers until 0: ctrl entries merge into
 * the DataCtrl already held, and every field-20 entry is built fresh and appended. Java
 * serialization passes this object to GraphIOUtil as both the message and the schema.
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

public final class ManorInfos implements Externalizable, Message<ManorInfos>,
		Schema<ManorInfos> {

	public static Schema<ManorInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ManorInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ManorInfos DEFAULT_INSTANCE = new ManorInfos();

	private DataCtrl ctrl;
	private List<ExManorInfo> infos;

	public ManorInfos() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// A new DataCtrl is returned but not stored when ctrl is unset, so hasCtrl stays false.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ManorInfos setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<ExManorInfo> getInfosList() {
		// An unset list yields a new empty ArrayList each time, and it is not stored; attach a
		// list with setInfosList before adding.
		return infos == null ? new ArrayList<ExManorInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ExManorInfo getInfos(int index) {
		// Returns null only for an unset list. With a list present, an index past its end throws
		// from List.get.
		return infos == null ? null : infos.get(index);
	}

	public ManorInfos setInfosList(List<ExManorInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ManorInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ManorInfos newMessage() {
		return new ManorInfos();
	}

	public Class<ManorInfos> typeClass() {
		return ManorInfos.class;
	}

	public String messageName() {
		return ManorInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return ManorInfos.class.getName();
	}

	public boolean isInitialized(ManorInfos message) {
		return true;
	}

	public void mergeFrom(Input input, ManorInfos message) throws IOException {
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
				if (message.infos == null)
					message.infos = new ArrayList<ExManorInfo>();
				// mergeObject with null builds a new ExManorInfo for each field-20 entry, and the
				// list is created on the first one. Entries add to any list already set.
				message.infos.add(input.mergeObject(null,
						ExManorInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ManorInfos message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.infos != null) {
			for (ExManorInfo infos : message.infos) {
				// Skips null elements. An empty list writes no entries, so it reads back as unset
				// with hasInfos false.
				if (infos != null)
					output.writeObject(20, infos, ExManorInfo.getSchema(), true);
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
