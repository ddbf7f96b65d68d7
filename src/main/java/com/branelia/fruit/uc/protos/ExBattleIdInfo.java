/*
 * Pairs a DataCtrl under tag 10 with a BattleIdInfo under tag 20, with the class acting as its own
 * protostuff message and schema. mergeFrom loops over tags until the end marker and merges each
 * nested part into what is already held. writeTo writes each part only when it is set. The static
 * DEFAULT_INSTANCE is both the default value and the schema handed out by getSchema and
 * cachedSchema.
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

public final class ExBattleIdInfo implements Externalizable, Message<ExBattleIdInfo>,
		Schema<ExBattleIdInfo> {

	public static Schema<ExBattleIdInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExBattleIdInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema, so fields set on it would affect
	 * every caller of those accessors.
	 */
	static final ExBattleIdInfo DEFAULT_INSTANCE = new ExBattleIdInfo();

	private DataCtrl ctrl;
	private BattleIdInfo info;

	public ExBattleIdInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// Returns a fresh DataCtrl when unset without storing it, so edits to the result are
		// discarded and hasCtrl remains false.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExBattleIdInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public BattleIdInfo getInfo() {
		// Same unsaved fallback for info: a new BattleIdInfo appears only in the return value.
		return info == null ? new BattleIdInfo() : info;
	}

	public ExBattleIdInfo setInfo(BattleIdInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExBattleIdInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExBattleIdInfo newMessage() {
		return new ExBattleIdInfo();
	}

	public Class<ExBattleIdInfo> typeClass() {
		return ExBattleIdInfo.class;
	}

	public String messageName() {
		return ExBattleIdInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExBattleIdInfo.class.getName();
	}

	public boolean isInitialized(ExBattleIdInfo message) {
		// Always true, since the schema has no required fields to check.
		return true;
	}

	public void mergeFrom(Input input, ExBattleIdInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merges into the current ctrl if present, otherwise creates one through
				// DataCtrl's schema, so repeated tag 10 entries accumulate into one object.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						BattleIdInfo.getSchema());
				break;
			default:
				// Any tag besides 10 and 20 is skipped by the input.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExBattleIdInfo message) throws IOException {
		// Absent parts produce no output, which keeps hasCtrl and hasInfo false after decoding.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, BattleIdInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// The name of a field is its tag number as text; non-numeric names make getFieldNumber
		// throw NumberFormatException.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
