/*
 * Carries two optional unsigned 32-bit values, op under tag 10 and ver under tag 20, and
 * implements its own protostuff schema. It is embedded as the ctrl part of the Ex wrapper
 * messages, which read and write it through DataCtrl.getSchema(). Unset fields stay null, read as
 * 0 through the getters, and are left out of the encoded form.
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

public final class DataCtrl implements Externalizable, Message<DataCtrl>,
		Schema<DataCtrl> {

	public static Schema<DataCtrl> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static DataCtrl getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Serves as the schema handed to the wrapper classes and as the default instance, so fields
	 * set on it would be seen by every user of either accessor.
	 */
	static final DataCtrl DEFAULT_INSTANCE = new DataCtrl();

	private Integer op;
	private Integer ver;

	public DataCtrl() {
	}

	// op

	public boolean hasOp() {
		return op != null;
	}

	public Integer getOp() {
		// Returns 0 for an absent op; hasOp separates that from an op explicitly set to 0, which
		// writeTo still encodes.
		return op == null ? 0 : op;
	}

	public DataCtrl setOp(Integer op) {
		this.op = op;
		return this;
	}

	// ver

	public boolean hasVer() {
		return ver != null;
	}

	public Integer getVer() {
		return ver == null ? 0 : ver;
	}

	public DataCtrl setVer(Integer ver) {
		this.ver = ver;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<DataCtrl> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public DataCtrl newMessage() {
		return new DataCtrl();
	}

	public Class<DataCtrl> typeClass() {
		return DataCtrl.class;
	}

	public String messageName() {
		return DataCtrl.class.getSimpleName();
	}

	public String messageFullName() {
		return DataCtrl.class.getName();
	}

	public boolean isInitialized(DataCtrl message) {
		return true;
	}

	public void mergeFrom(Input input, DataCtrl message) throws IOException {
		// Loops until readFieldNumber reports 0 for the end of the message. When this instance is
		// merged into a wrapper's existing ctrl, only tags present on the wire replace fields, so
		// an absent ver keeps its earlier value.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.op = input.readUInt32();
				break;
			case 20:
				message.ver = input.readUInt32();
				break;
			default:
				// Unknown tags are skipped by the input instead of failing the decode.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, DataCtrl message) throws IOException {
		// Each field is written only when non-null, as a single non-repeated uint32.
		if (message.op != null)
			output.writeUInt32(10, message.op, false);
		if (message.ver != null)
			output.writeUInt32(20, message.ver, false);
	}

	public String getFieldName(int number) {
		// Names are the tag numbers in text form; for example, ver is "20".
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
