/*
 * Wraps a DataCtrl and a FriendInfo in one protostuff message that is also its own Schema. writeTo
 * emits field 10 for the DataCtrl and field 20 for the FriendInfo when each is set. mergeFrom
 * reads them back through each nested type's schema. readExternal and writeExternal route Java
 * serialization through the same pair as a length-delimited graph stream.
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

public final class ExFriendInfo implements Externalizable, Message<ExFriendInfo>,
		Schema<ExFriendInfo> {

	public static Schema<ExFriendInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExFriendInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Also returned by getSchema and cachedSchema. The schema methods work only on their
	 * arguments, so this one instance serves every message.
	 */
	static final ExFriendInfo DEFAULT_INSTANCE = new ExFriendInfo();

	private DataCtrl ctrl;
	private FriendInfo info;

	public ExFriendInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	/**
	 * A missing ctrl yields a fresh empty DataCtrl that is not stored, so edits to it are lost;
	 * call setCtrl to keep a value.
	 */
	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExFriendInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public FriendInfo getInfo() {
		return info == null ? new FriendInfo() : info;
	}

	public ExFriendInfo setInfo(FriendInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExFriendInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExFriendInfo newMessage() {
		return new ExFriendInfo();
	}

	public Class<ExFriendInfo> typeClass() {
		return ExFriendInfo.class;
	}

	public String messageName() {
		return ExFriendInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExFriendInfo.class.getName();
	}

	public boolean isInitialized(ExFriendInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExFriendInfo message) throws IOException {
		// readFieldNumber returns 0 at the end of the message, which ends the loop. A repeated tag
		// 10 or 20 merges into the value already held.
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
						FriendInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExFriendInfo message) throws IOException {
		// Null fields are skipped, so hasCtrl or hasInfo stays false after a round trip. The last
		// argument, false, marks each field as non-repeated.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, FriendInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
