/*
 * Holds a DataCtrl and a MedalInfo as a protostuff message whose class is also its Schema. writeTo
 * writes the DataCtrl under tag 10 and the MedalInfo under tag 20 when each is non-null. mergeFrom
 * merges them back through the nested schemas. Java serialization uses the same methods through
 * GraphIOUtil's delimited format.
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

public final class ExMedalInfo implements Externalizable, Message<ExMedalInfo>,
		Schema<ExMedalInfo> {

	public static Schema<ExMedalInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExMedalInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Backs getSchema and cachedSchema; the schema methods touch only their arguments.
	 */
	static final ExMedalInfo DEFAULT_INSTANCE = new ExMedalInfo();

	private DataCtrl ctrl;
	private MedalInfo info;

	public ExMedalInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	/**
	 * Returns a new DataCtrl that is not kept when ctrl is null; use hasCtrl to tell unset from
	 * empty.
	 */
	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExMedalInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public MedalInfo getInfo() {
		return info == null ? new MedalInfo() : info;
	}

	public ExMedalInfo setInfo(MedalInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExMedalInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExMedalInfo newMessage() {
		return new ExMedalInfo();
	}

	public Class<ExMedalInfo> typeClass() {
		return ExMedalInfo.class;
	}

	public String messageName() {
		return ExMedalInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExMedalInfo.class.getName();
	}

	/**
	 * Nothing is required, so this reports every message, even an empty one, as complete.
	 */
	public boolean isInitialized(ExMedalInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExMedalInfo message) throws IOException {
		// The loop ends when readFieldNumber yields 0, and a field that appears twice is merged
		// into its earlier value.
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
				message.info = input.mergeObject(message.info,
						MedalInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExMedalInfo message) throws IOException {
		// Skips null fields, so after decoding, hasCtrl and hasInfo reflect exactly which tags
		// were written.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, MedalInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
