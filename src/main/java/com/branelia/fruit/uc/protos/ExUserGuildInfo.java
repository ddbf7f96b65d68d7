/*
 * Combines an optional DataCtrl with an optional UserGuildInfo in one protostuff message that
 * serves as its own schema. On Java serialization, readExternal and writeExternal give this object
 * to GraphIOUtil as message and schema, which then run mergeFrom or writeTo over a length-prefixed
 * stream. Null marks an absent field: writeTo skips it, and the getters substitute a new default
 * object. The shared DEFAULT_INSTANCE answers getSchema and cachedSchema.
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

public final class ExUserGuildInfo implements Externalizable, Message<ExUserGuildInfo>,
		Schema<ExUserGuildInfo> {

	public static Schema<ExUserGuildInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExUserGuildInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Acts only as the schema object; mergeFrom and writeTo work on the message they are given,
	 * not on this instance's fields.
	 */
	static final ExUserGuildInfo DEFAULT_INSTANCE = new ExUserGuildInfo();

	private DataCtrl ctrl;
	private UserGuildInfo info;

	public ExUserGuildInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExUserGuildInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public UserGuildInfo getInfo() {
		// The default UserGuildInfo made here is not kept in the field, so modifying it leaves
		// this message unchanged.
		return info == null ? new UserGuildInfo() : info;
	}

	public ExUserGuildInfo setInfo(UserGuildInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExUserGuildInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExUserGuildInfo newMessage() {
		return new ExUserGuildInfo();
	}

	public Class<ExUserGuildInfo> typeClass() {
		return ExUserGuildInfo.class;
	}

	public String messageName() {
		return ExUserGuildInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExUserGuildInfo.class.getName();
	}

	public boolean isInitialized(ExUserGuildInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExUserGuildInfo message) throws IOException {
		// Ends only when readFieldNumber returns 0. Each known tag merges into whatever nested
		// object is already set, and any other tag is handed to handleUnknownField.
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
						UserGuildInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExUserGuildInfo message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, UserGuildInfo.getSchema(), false);
	}

	/**
	 * Field names are simply the decimal tag numbers, so getFieldNumber("20") gives back 20, and a
	 * name that is not a number makes Integer.parseInt throw NumberFormatException.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
