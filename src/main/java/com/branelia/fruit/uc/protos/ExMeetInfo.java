/*
 * Combines a DataCtrl and a MeetInfo into one protostuff message that acts as its own Schema. Tag
 * 10 carries the DataCtrl and tag 20 the MeetInfo. Both are written only when non-null and are
 * merged on read through each type's schema. The Externalizable methods route Java serialization
 * through writeTo and mergeFrom.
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

public final class ExMeetInfo implements Externalizable, Message<ExMeetInfo>,
		Schema<ExMeetInfo> {

	public static Schema<ExMeetInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExMeetInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance that getSchema and cachedSchema return as the schema for all ExMeetInfo
	 * messages.
	 */
	static final ExMeetInfo DEFAULT_INSTANCE = new ExMeetInfo();

	private DataCtrl ctrl;
	private MeetInfo info;

	public ExMeetInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExMeetInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	/**
	 * A null info gives a fresh MeetInfo that is not stored, so changes to it do not persist.
	 */
	public MeetInfo getInfo() {
		return info == null ? new MeetInfo() : info;
	}

	public ExMeetInfo setInfo(MeetInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	/**
	 * Writes a length-delimited graph encoding that readExternal reads back with a matching merge.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExMeetInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExMeetInfo newMessage() {
		return new ExMeetInfo();
	}

	public Class<ExMeetInfo> typeClass() {
		return ExMeetInfo.class;
	}

	public String messageName() {
		return ExMeetInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExMeetInfo.class.getName();
	}

	public boolean isInitialized(ExMeetInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExMeetInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			// Zero marks the end of the fields, returning with the message filled in.
			case 0:
				return;
			case 10:
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						MeetInfo.getSchema());
				break;
			// Any number other than 10 or 20 goes to handleUnknownField on the input and is not
			// stored here.
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExMeetInfo message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, MeetInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Expects a decimal name such as "20"; anything else throws NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
