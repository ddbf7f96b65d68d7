/*
 * Pairs a DataCtrl with a LordInfo as a protostuff message that is also its Schema. Tag 10 holds
 * the DataCtrl and tag 20 the LordInfo. writeTo skips nulls, and mergeFrom merges each incoming
 * field through its nested schema. Java serialization goes through GraphIOUtil's delimited graph
 * format into the same methods.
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

public final class ExLordInfo implements Externalizable, Message<ExLordInfo>,
		Schema<ExLordInfo> {

	public static Schema<ExLordInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExLordInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Doubles as the schema instance; getSchema and cachedSchema both return it.
	 */
	static final ExLordInfo DEFAULT_INSTANCE = new ExLordInfo();

	private DataCtrl ctrl;
	private LordInfo info;

	public ExLordInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	/**
	 * Builds and returns a new DataCtrl when ctrl is null but leaves the field null, so hasCtrl
	 * still reports false afterwards.
	 */
	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExLordInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public LordInfo getInfo() {
		return info == null ? new LordInfo() : info;
	}

	public ExLordInfo setInfo(LordInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExLordInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExLordInfo newMessage() {
		return new ExLordInfo();
	}

	public Class<ExLordInfo> typeClass() {
		return ExLordInfo.class;
	}

	public String messageName() {
		return ExLordInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExLordInfo.class.getName();
	}

	public boolean isInitialized(ExLordInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExLordInfo message) throws IOException {
		// Loops until readFieldNumber returns 0. Tags seen more than once merge into the stored
		// value instead of overwriting it.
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
						LordInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExLordInfo message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, LordInfo.getSchema(), false);
	}

	/**
	 * Tags double as field names: 10 maps to "10" and back through getFieldNumber.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
