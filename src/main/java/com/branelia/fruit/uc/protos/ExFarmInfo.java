/*
 * Pairs a DataCtrl under tag 10 with a FarmInfo under tag 20 and acts as its own protostuff
 * message and schema. Fields start null. The getters substitute blank objects without storing
 * them, and the has methods report real presence. Encoding writes only present parts. Decoding
 * merges each tag into the part already held, creating it through its own schema when absent.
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

public final class ExFarmInfo implements Externalizable, Message<ExFarmInfo>,
		Schema<ExFarmInfo> {

	public static Schema<ExFarmInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExFarmInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared default and schema object, so fields set on it would be seen by every user of
	 * getSchema or getDefaultInstance.
	 */
	static final ExFarmInfo DEFAULT_INSTANCE = new ExFarmInfo();

	private DataCtrl ctrl;
	private FarmInfo info;

	public ExFarmInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// A new DataCtrl is returned but not stored when ctrl is unset, so edits to it are lost
		// and hasCtrl stays false.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExFarmInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public FarmInfo getInfo() {
		// Returns a detached FarmInfo when info is unset, in the same way as getCtrl.
		return info == null ? new FarmInfo() : info;
	}

	public ExFarmInfo setInfo(FarmInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExFarmInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExFarmInfo newMessage() {
		return new ExFarmInfo();
	}

	public Class<ExFarmInfo> typeClass() {
		return ExFarmInfo.class;
	}

	public String messageName() {
		return ExFarmInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExFarmInfo.class.getName();
	}

	public boolean isInitialized(ExFarmInfo message) {
		// Always true, as this schema defines no required fields.
		return true;
	}

	public void mergeFrom(Input input, ExFarmInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// mergeObject keeps filling the same ctrl across repeated tag 10 entries and only
				// creates a DataCtrl while the field is null.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						FarmInfo.getSchema());
				break;
			default:
				// Unknown tags are skipped rather than failing the decode.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExFarmInfo message) throws IOException {
		// Null parts produce nothing on the wire; false marks each as a single field.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, FarmInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Names are tag numbers as text; any other name makes getFieldNumber throw
		// NumberFormatException.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
