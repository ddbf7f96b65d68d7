/*
 * Pairs a DataCtrl under tag 10 with a BlacklistInfo under tag 20 and acts as its own protostuff
 * message and schema. Nested parts are written only when set. On decode, each is merged through
 * its own type's schema into whatever this message already holds. The has methods, not the
 * getters, show whether a part was present, because the getters substitute new empty objects.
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

public final class ExBlacklistInfo implements Externalizable, Message<ExBlacklistInfo>,
		Schema<ExBlacklistInfo> {

	public static Schema<ExBlacklistInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExBlacklistInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * The single shared instance is both the default message and the schema object, so fields set
	 * on it would leak to every caller that obtains it.
	 */
	static final ExBlacklistInfo DEFAULT_INSTANCE = new ExBlacklistInfo();

	private DataCtrl ctrl;
	private BlacklistInfo info;

	public ExBlacklistInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// A new, unattached DataCtrl is returned when ctrl is unset, so writes to it never reach
		// this message; hasCtrl stays false.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExBlacklistInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public BlacklistInfo getInfo() {
		// Returns a new BlacklistInfo that is not stored when info is unset.
		return info == null ? new BlacklistInfo() : info;
	}

	public ExBlacklistInfo setInfo(BlacklistInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExBlacklistInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExBlacklistInfo newMessage() {
		// Called by the library when it needs a blank instance during decoding.
		return new ExBlacklistInfo();
	}

	public Class<ExBlacklistInfo> typeClass() {
		return ExBlacklistInfo.class;
	}

	public String messageName() {
		return ExBlacklistInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExBlacklistInfo.class.getName();
	}

	public boolean isInitialized(ExBlacklistInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExBlacklistInfo message) throws IOException {
		// The loop runs until readFieldNumber returns 0 for the end of the message; repeated tags
		// merge into the parts already held.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// A null ctrl makes mergeObject create a DataCtrl, and a non-null one is updated
				// in place with the fields found on the wire.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						BlacklistInfo.getSchema());
				break;
			default:
				// Tags other than 10 and 20 are skipped by the input.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExBlacklistInfo message) throws IOException {
		// A null part is simply not written; false marks each as a single, non-repeated field.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, BlacklistInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Names are tag numbers as text, so getFieldNumber("20") returns 20, and a non-numeric
		// name throws NumberFormatException.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
