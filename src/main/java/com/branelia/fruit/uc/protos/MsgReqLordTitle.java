/*
 * Carries a single optional string under tag 10 and serializes it with protostuff, the class
 * acting as its own Schema through DEFAULT_INSTANCE. A null title is absent: hasTitle returns
 * false, getTitle returns "", and writeTo writes nothing.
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

public final class MsgReqLordTitle implements Externalizable, Message<MsgReqLordTitle>,
		Schema<MsgReqLordTitle> {

	public static Schema<MsgReqLordTitle> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqLordTitle getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgReqLordTitle DEFAULT_INSTANCE = new MsgReqLordTitle();

	private String title;

	public MsgReqLordTitle() {
	}

	// title

	public boolean hasTitle() {
		return title != null;
	}

	public String getTitle() {
		// Absent and empty titles both read as ""; hasTitle is the only way to tell them apart.
		return title == null ? "" : title;
	}

	public MsgReqLordTitle setTitle(String title) {
		this.title = title;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqLordTitle> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqLordTitle newMessage() {
		return new MsgReqLordTitle();
	}

	public Class<MsgReqLordTitle> typeClass() {
		return MsgReqLordTitle.class;
	}

	public String messageName() {
		return MsgReqLordTitle.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqLordTitle.class.getName();
	}

	public boolean isInitialized(MsgReqLordTitle message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqLordTitle message) throws IOException {
		// Stops at tag 0; a repeated tag 10 keeps the last string read, and any other tag is
		// handed to handleUnknownField.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.title = input.readString();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqLordTitle message) throws IOException {
		if (message.title != null)
			output.writeString(10, message.title, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// Expects the decimal form of a tag, such as "10"; any other name throws
		// NumberFormatException.
		return Integer.parseInt(name);
	}
}
