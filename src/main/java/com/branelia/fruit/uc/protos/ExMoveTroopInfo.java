/*
 * Wraps a DataCtrl and a MoveTroopInfo as a protostuff message that serves as its own Schema.
 * writeTo emits the DataCtrl under tag 10 and the MoveTroopInfo under tag 20, skipping nulls.
 * mergeFrom reads tags until the end marker and merges each into the target through the nested
 * type's schema. Java serialization uses the same path via readExternal and writeExternal.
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

public final class ExMoveTroopInfo implements Externalizable, Message<ExMoveTroopInfo>,
		Schema<ExMoveTroopInfo> {

	public static Schema<ExMoveTroopInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExMoveTroopInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Acts as the schema for getSchema and cachedSchema and as the default instance.
	 */
	static final ExMoveTroopInfo DEFAULT_INSTANCE = new ExMoveTroopInfo();

	private DataCtrl ctrl;
	private MoveTroopInfo info;

	public ExMoveTroopInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	/**
	 * When ctrl is null this returns a new DataCtrl but leaves the field unset, so mutations to
	 * the result are lost.
	 */
	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExMoveTroopInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public MoveTroopInfo getInfo() {
		return info == null ? new MoveTroopInfo() : info;
	}

	public ExMoveTroopInfo setInfo(MoveTroopInfo info) {
		this.info = info;
		return this;
	}

	/**
	 * Merges rather than replaces, keeping any fields already set that the stream does not carry.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExMoveTroopInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExMoveTroopInfo newMessage() {
		return new ExMoveTroopInfo();
	}

	public Class<ExMoveTroopInfo> typeClass() {
		return ExMoveTroopInfo.class;
	}

	public String messageName() {
		return ExMoveTroopInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExMoveTroopInfo.class.getName();
	}

	public boolean isInitialized(ExMoveTroopInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExMoveTroopInfo message) throws IOException {
		// readFieldNumber yields 0 when the message ends; a tag repeated in the stream merges into
		// the value already held.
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
						MoveTroopInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Only non-null fields are written, each as a single non-repeated object.
	 */
	public void writeTo(Output output, ExMoveTroopInfo message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, MoveTroopInfo.getSchema(), false);
	}

	/**
	 * Maps a tag to its decimal string, so 10 becomes "10"; getFieldNumber reverses it.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
