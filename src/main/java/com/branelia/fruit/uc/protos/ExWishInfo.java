/*
 * Pairs a DataCtrl with a WishInfo and is its own protostuff Message and Schema. mergeFrom fills
 * ctrl from tag 1 and info from tag 2, and writeTo writes the non-null ones under those tags.
 * readExternal and writeExternal route Java serialization through both.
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

public final class ExWishInfo implements Externalizable, Message<ExWishInfo>,
		Schema<ExWishInfo> {

	public static Schema<ExWishInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExWishInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance used as the Schema for every ExWishInfo.
	 */
	static final ExWishInfo DEFAULT_INSTANCE = new ExWishInfo();

	private DataCtrl ctrl;
	private WishInfo info;

	public ExWishInfo() {

	}

	// getters and setters

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExWishInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public WishInfo getInfo() {
		// Unset returns a new WishInfo that is not stored, so edits to it are lost.
		return info == null ? new WishInfo() : info;
	}

	public ExWishInfo setInfo(WishInfo info) {
		this.info = info;
		return this;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		// Reads a length-delimited protostuff message and merges it into this instance.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<ExWishInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExWishInfo newMessage() {
		return new ExWishInfo();
	}

	public Class<ExWishInfo> typeClass() {
		return ExWishInfo.class;
	}

	public String messageName() {
		return ExWishInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExWishInfo.class.getName();
	}

	public boolean isInitialized(ExWishInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExWishInfo message) throws IOException {
		// Stops when readFieldNumber returns 0 at the end of the message; unknown tags are skipped
		// through handleUnknownField.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 1:
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;

			case 2:
				// An existing info receives the incoming fields; a null one is replaced by a newly
				// built WishInfo.
				message.info = input
						.mergeObject(message.info, WishInfo.getSchema());
				break;

			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExWishInfo message) throws IOException {
		// Null parts are left out and read back as unset.
		if (message.ctrl != null)
			output.writeObject(1, message.ctrl, DataCtrl.getSchema(), false);

		if (message.info != null)
			output.writeObject(2, message.info, WishInfo.getSchema(), false);

	}

	/**
	 * Field names are the tag numbers as text, e.g. 1 and "1".
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
