/*
 * Wraps a nested DataCtrl under field 10 and a repeated list of ExBagItemInfo under field 20,
 * serving as its own protostuff schema through DEFAULT_INSTANCE. mergeFrom builds the list one
 * element per field-20 occurrence. writeTo writes each non-null element as a repeated entry, and
 * the nested objects are handled by their own getSchema.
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

public final class BagItemInfos implements Externalizable, Message<BagItemInfos>,
		Schema<BagItemInfos> {

	public static Schema<BagItemInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BagItemInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final BagItemInfos DEFAULT_INSTANCE = new BagItemInfos();

	private DataCtrl ctrl;
	private List<ExBagItemInfo> infos;

	public BagItemInfos() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	/**
	 * When unset, this returns a new DataCtrl that is not stored, so changes made to it do not
	 * reach the message; setCtrl attaches one.
	 */
	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public BagItemInfos setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	/**
	 * An unset list yields a fresh, unstored ArrayList. A set list is returned itself, so adding
	 * to it changes the message.
	 */
	public List<ExBagItemInfo> getInfosList() {
		return infos == null ? new ArrayList<ExBagItemInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ExBagItemInfo getInfos(int index) {
		return infos == null ? null : infos.get(index);
	}

	public BagItemInfos setInfosList(List<ExBagItemInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BagItemInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BagItemInfos newMessage() {
		return new BagItemInfos();
	}

	public Class<BagItemInfos> typeClass() {
		return BagItemInfos.class;
	}

	public String messageName() {
		return BagItemInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return BagItemInfos.class.getName();
	}

	public boolean isInitialized(BagItemInfos message) {
		return true;
	}

	public void mergeFrom(Input input, BagItemInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merges into any existing ctrl, so two field-10 occurrences combine into one
				// DataCtrl instead of the second replacing the first.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				// The list is created on the first field-20 entry, so without one infos stays
				// null. Each occurrence appends a new element: three entries give a list of three.
				if (message.infos == null)
					message.infos = new ArrayList<ExBagItemInfo>();
				message.infos.add(input.mergeObject(null,
						ExBagItemInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BagItemInfos message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.infos != null) {
			for (ExBagItemInfo infos : message.infos) {
				// Null elements are skipped, so a list [a, null, b] is written as two entries and
				// reads back with size 2.
				if (infos != null)
					output.writeObject(20, infos, ExBagItemInfo.getSchema(), true);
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
