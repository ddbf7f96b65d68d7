/*
 * Pairs a DataCtrl under tag 10 with a BagItemInfo under tag 20, and the class is its own
 * protostuff schema. Getters never return null but also never fill the fields. The has methods
 * show what was actually set or decoded. Encoding writes only set parts, and decoding merges each
 * tag into the matching nested object, so a round trip keeps absent parts absent.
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

public final class ExBagItemInfo implements Externalizable, Message<ExBagItemInfo>,
		Schema<ExBagItemInfo> {

	public static Schema<ExBagItemInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExBagItemInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ExBagItemInfo DEFAULT_INSTANCE = new ExBagItemInfo();

	private DataCtrl ctrl;
	private BagItemInfo info;

	public ExBagItemInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// The new DataCtrl returned when unset is not kept, so writes to it do not reach this
		// message; hasCtrl stays false until setCtrl is called.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExBagItemInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public BagItemInfo getInfo() {
		// An unset info gives a throwaway BagItemInfo, so callers cannot use this getter to tell
		// whether info was present.
		return info == null ? new BagItemInfo() : info;
	}

	public ExBagItemInfo setInfo(BagItemInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Delegates to the same mergeFrom used by protostuff, reading a length-prefixed message
		// from the stream.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExBagItemInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExBagItemInfo newMessage() {
		return new ExBagItemInfo();
	}

	public Class<ExBagItemInfo> typeClass() {
		return ExBagItemInfo.class;
	}

	public String messageName() {
		return ExBagItemInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExBagItemInfo.class.getName();
	}

	public boolean isInitialized(ExBagItemInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExBagItemInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// With an existing ctrl, fields from the wire merge into it; with null, a new
				// DataCtrl is created. For example, tag 10 carrying only op, then tag 10 carrying
				// only ver, leaves one ctrl holding both.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						BagItemInfo.getSchema());
				break;
			default:
				// Unknown tags are skipped, so extra fields do not stop decoding.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExBagItemInfo message) throws IOException {
		// An unset ctrl or info is left out of the output rather than written as an empty message.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, BagItemInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Tag 20 maps to the name "20", and getFieldNumber reverses that with Integer.parseInt.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
