/*
 * Bundles a DataCtrl and a RobotInfo as one protostuff message that is also its Schema. writeTo
 * puts the DataCtrl at tag 10 and the RobotInfo at tag 20 when set. mergeFrom reads tags until the
 * end marker, merging each through its nested type's schema. readExternal and writeExternal carry
 * Java serialization over that same path.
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

public final class ExRobotInfo implements Externalizable, Message<ExRobotInfo>,
		Schema<ExRobotInfo> {

	public static Schema<ExRobotInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExRobotInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance that getSchema and cachedSchema return; the schema methods work only on the
	 * message passed in.
	 */
	static final ExRobotInfo DEFAULT_INSTANCE = new ExRobotInfo();

	private DataCtrl ctrl;
	private RobotInfo info;

	public ExRobotInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	/**
	 * Returns a new empty DataCtrl for a null field without storing it, so hasCtrl stays false.
	 */
	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExRobotInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public RobotInfo getInfo() {
		return info == null ? new RobotInfo() : info;
	}

	public ExRobotInfo setInfo(RobotInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExRobotInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExRobotInfo newMessage() {
		return new ExRobotInfo();
	}

	public Class<ExRobotInfo> typeClass() {
		return ExRobotInfo.class;
	}

	public String messageName() {
		return ExRobotInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExRobotInfo.class.getName();
	}

	public boolean isInitialized(ExRobotInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExRobotInfo message) throws IOException {
		// The loop stops when readFieldNumber returns 0; duplicate tags merge into the existing
		// nested value.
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
						RobotInfo.getSchema());
				break;
			// Numbers other than 10 and 20 go to the input's handleUnknownField and never reach
			// ctrl or info.
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExRobotInfo message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, RobotInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Parses the decimal name produced by getFieldName, so "20" gives 20; a non-numeric name
	 * throws NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
