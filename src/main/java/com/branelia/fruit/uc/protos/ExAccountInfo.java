/*
 * Pairs a DataCtrl under tag 10 with an AccountInfo under tag 20 and acts as its own protostuff
 * message and schema. Both parts are nested messages. writeTo emits each only when it is set, and
 * mergeFrom decodes each through the schema of its own type. The other Ex wrappers in this package
 * follow the same layout and differ only in the type held in info.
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

public final class ExAccountInfo implements Externalizable, Message<ExAccountInfo>,
		Schema<ExAccountInfo> {

	public static Schema<ExAccountInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExAccountInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ExAccountInfo DEFAULT_INSTANCE = new ExAccountInfo();

	private DataCtrl ctrl;
	private AccountInfo info;

	public ExAccountInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// An unset ctrl yields a new empty DataCtrl that is not stored, so changes made to it are
		// lost and hasCtrl stays false; use setCtrl to attach one.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExAccountInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public AccountInfo getInfo() {
		// Same fallback as getCtrl: a throwaway AccountInfo is returned when info is unset.
		return info == null ? new AccountInfo() : info;
	}

	public ExAccountInfo setInfo(AccountInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Expects the length-prefixed graph form that writeExternal produces.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExAccountInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExAccountInfo newMessage() {
		return new ExAccountInfo();
	}

	public Class<ExAccountInfo> typeClass() {
		return ExAccountInfo.class;
	}

	public String messageName() {
		return ExAccountInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExAccountInfo.class.getName();
	}

	public boolean isInitialized(ExAccountInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExAccountInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// mergeObject merges into the existing ctrl when there is one and builds a new
				// DataCtrl when it is null, so a second tag 10 adds to the first rather than
				// replacing it.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						AccountInfo.getSchema());
				break;
			default:
				// Tags other than 10 and 20 are skipped by the input.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExAccountInfo message) throws IOException {
		// Nested parts are written only when non-null; false marks each as a single, non-repeated
		// field.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, AccountInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Field names are tag numbers as text, and getFieldNumber throws NumberFormatException for
		// any other name.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
