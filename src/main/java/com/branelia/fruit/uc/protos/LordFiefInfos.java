/*
 * Bundles an optional DataCtrl with a list of ExLordFiefInfo entries and acts as its own
 * protostuff schema. On write, ctrl goes out as a nested object under field 10 and each non-null
 * list element as its own field-20 object. On read, field numbers are consumed until 0. ctrl
 * entries merge into the existing DataCtrl, while each field-20 entry becomes a new element
 * appended to the list. The getters never return null for ctrl or the list, handing out unstored
 * empty objects instead.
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

public final class LordFiefInfos implements Externalizable, Message<LordFiefInfos>,
		Schema<LordFiefInfos> {

	public static Schema<LordFiefInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static LordFiefInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final LordFiefInfos DEFAULT_INSTANCE = new LordFiefInfos();

	private DataCtrl ctrl;
	private List<ExLordFiefInfo> infos;

	public LordFiefInfos() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// The new DataCtrl returned for an unset field is not kept; use setCtrl to change the
		// message.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public LordFiefInfos setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<ExLordFiefInfo> getInfosList() {
		return infos == null ? new ArrayList<ExLordFiefInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ExLordFiefInfo getInfos(int index) {
		return infos == null ? null : infos.get(index);
	}

	public LordFiefInfos setInfosList(List<ExLordFiefInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<LordFiefInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public LordFiefInfos newMessage() {
		return new LordFiefInfos();
	}

	public Class<LordFiefInfos> typeClass() {
		return LordFiefInfos.class;
	}

	public String messageName() {
		return LordFiefInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return LordFiefInfos.class.getName();
	}

	public boolean isInitialized(LordFiefInfos message) {
		return true;
	}

	public void mergeFrom(Input input, LordFiefInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merges into the current ctrl, so fields from separate field-10 entries combine.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				if (message.infos == null)
					message.infos = new ArrayList<ExLordFiefInfo>();
				// Each element starts from null, so entries never merge into each other: three
				// field-20 entries give three list elements, added after any already present.
				message.infos.add(input.mergeObject(null,
						ExLordFiefInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, LordFiefInfos message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.infos != null) {
			for (ExLordFiefInfo infos : message.infos) {
				// Null elements are dropped on write, so the count read back can be smaller than
				// getInfosCount before writing.
				if (infos != null)
					output.writeObject(20, infos, ExLordFiefInfo.getSchema(), true);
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
