/*
 * Holds an optional DataCtrl and an optional RoleInfo and serializes them with protostuff, acting
 * both as the message and as its own schema. Java serialization enters through readExternal and
 * writeExternal. These hand this object to GraphIOUtil in both roles, and GraphIOUtil then drives
 * mergeFrom or writeTo over a length-prefixed stream. A null field means unset: writeTo leaves it
 * out, and the getters return a fresh empty object in its place. getSchema and cachedSchema both
 * return the shared DEFAULT_INSTANCE.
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

public final class ExRoleInfo implements Externalizable, Message<ExRoleInfo>,
		Schema<ExRoleInfo> {

	public static Schema<ExRoleInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExRoleInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Serves as the schema for every instance. The schema methods read and write the message
	 * argument, never this object's own fields.
	 */
	static final ExRoleInfo DEFAULT_INSTANCE = new ExRoleInfo();

	private DataCtrl ctrl;
	private RoleInfo info;

	public ExRoleInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// The new DataCtrl returned when ctrl is unset is not stored, so edits to it are lost
		// unless it is passed to setCtrl.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExRoleInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public RoleInfo getInfo() {
		return info == null ? new RoleInfo() : info;
	}

	public ExRoleInfo setInfo(RoleInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExRoleInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExRoleInfo newMessage() {
		return new ExRoleInfo();
	}

	public Class<ExRoleInfo> typeClass() {
		return ExRoleInfo.class;
	}

	public String messageName() {
		return ExRoleInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExRoleInfo.class.getName();
	}

	public boolean isInitialized(ExRoleInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExRoleInfo message) throws IOException {
		// readFieldNumber returns 0 at the end of the message, and that is the loop's only exit.
		// Tag 10 merges into any ctrl already present instead of replacing it. Unknown tags go to
		// handleUnknownField so that newer data still reads.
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
						RoleInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExRoleInfo message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, RoleInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
