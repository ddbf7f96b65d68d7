/*
 * Wraps an optional DataCtrl and an optional SkillInfo as one protostuff message that is also its
 * own schema. readExternal and writeExternal pass this object to GraphIOUtil as both message and
 * schema, and GraphIOUtil calls back into mergeFrom and writeTo. Unset nested objects stay null:
 * they are skipped on write, and the getters replace them with new empty instances.
 * DEFAULT_INSTANCE is the single schema object returned by getSchema and cachedSchema.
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

public final class ExSkillInfo implements Externalizable, Message<ExSkillInfo>,
		Schema<ExSkillInfo> {

	public static Schema<ExSkillInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExSkillInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ExSkillInfo DEFAULT_INSTANCE = new ExSkillInfo();

	private DataCtrl ctrl;
	private SkillInfo info;

	public ExSkillInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExSkillInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public SkillInfo getInfo() {
		// Returns a throwaway SkillInfo when info is null. Changes made to it do not reach this
		// message until setInfo is called.
		return info == null ? new SkillInfo() : info;
	}

	public ExSkillInfo setInfo(SkillInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExSkillInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExSkillInfo newMessage() {
		return new ExSkillInfo();
	}

	public Class<ExSkillInfo> typeClass() {
		return ExSkillInfo.class;
	}

	public String messageName() {
		return ExSkillInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExSkillInfo.class.getName();
	}

	public boolean isInitialized(ExSkillInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExSkillInfo message) throws IOException {
		// Loops until readFieldNumber gives 0, the end-of-message marker. Tags 10 and 20 merge
		// into the existing nested objects, so reading twice into one instance combines the data
		// rather than resetting it.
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
						SkillInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExSkillInfo message) throws IOException {
		// Writes only non-null fields, using the same tags 10 and 20 that mergeFrom dispatches on.
		// If the two sides disagreed, a round trip would route the value to handleUnknownField and
		// lose it.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, SkillInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
