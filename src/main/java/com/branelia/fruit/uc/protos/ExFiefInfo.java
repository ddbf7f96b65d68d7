/*
 * Pairs a DataCtrl under tag 10 with a FiefInfo under tag 20 and serves as its own protostuff
 * schema. writeTo writes each part only when it is set. mergeFrom merges each tag found into the
 * current part, or into a newly created one when the part is null. The has methods tell presence
 * apart from the blank objects that the getters return for unset parts.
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

public final class ExFiefInfo implements Externalizable, Message<ExFiefInfo>,
		Schema<ExFiefInfo> {

	public static Schema<ExFiefInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExFiefInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * The same object acts as the default message and as the schema, so fields set on it would
	 * leak to every caller that obtains it.
	 */
	static final ExFiefInfo DEFAULT_INSTANCE = new ExFiefInfo();

	private DataCtrl ctrl;
	private FiefInfo info;

	public ExFiefInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// An unset ctrl gives a fresh DataCtrl that the message does not keep, so hasCtrl remains
		// false until setCtrl is called.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExFiefInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public FiefInfo getInfo() {
		// Returns a new FiefInfo without storing it when info is unset.
		return info == null ? new FiefInfo() : info;
	}

	public ExFiefInfo setInfo(FiefInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Reads the length-prefixed message that writeExternal writes.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExFiefInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExFiefInfo newMessage() {
		return new ExFiefInfo();
	}

	public Class<ExFiefInfo> typeClass() {
		return ExFiefInfo.class;
	}

	public String messageName() {
		return ExFiefInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExFiefInfo.class.getName();
	}

	public boolean isInitialized(ExFiefInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExFiefInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Updates the existing ctrl in place when present, or creates one through
				// DataCtrl's schema, so repeated tag 10 entries combine into one object.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						FiefInfo.getSchema());
				break;
			default:
				// Tags other than 10 and 20 are skipped by the input.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExFiefInfo message) throws IOException {
		// Only non-null parts are encoded, which keeps absent parts absent after a round trip.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, FiefInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Field names are the tag numbers as text; for example, "10" maps back to 10.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
