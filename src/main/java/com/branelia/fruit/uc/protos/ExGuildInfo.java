/*
 * Bundles a DataCtrl with a GuildInfo as a protostuff message whose class doubles as its Schema.
 * Field 10 holds the DataCtrl and field 20 the GuildInfo. writeTo and mergeFrom move each field
 * through its nested type's schema. Java serialization reaches the same two methods through
 * GraphIOUtil.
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

public final class ExGuildInfo implements Externalizable, Message<ExGuildInfo>,
		Schema<ExGuildInfo> {

	public static Schema<ExGuildInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExGuildInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ExGuildInfo DEFAULT_INSTANCE = new ExGuildInfo();

	private DataCtrl ctrl;
	private GuildInfo info;

	public ExGuildInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExGuildInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public GuildInfo getInfo() {
		// Returns a new empty GuildInfo when info is null without storing it, so changes made to
		// it never reach this message.
		return info == null ? new GuildInfo() : info;
	}

	public ExGuildInfo setInfo(GuildInfo info) {
		this.info = info;
		return this;
	}

	/**
	 * Merges into this instance rather than resetting it, so fields already set survive unless the
	 * stream carries them.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExGuildInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExGuildInfo newMessage() {
		return new ExGuildInfo();
	}

	public Class<ExGuildInfo> typeClass() {
		return ExGuildInfo.class;
	}

	public String messageName() {
		return ExGuildInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExGuildInfo.class.getName();
	}

	public boolean isInitialized(ExGuildInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExGuildInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			// mergeObject receives the current ctrl, so a second tag 10 is merged into it; when
			// ctrl is null, the schema builds a new one.
			case 10:
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						GuildInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExGuildInfo message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, GuildInfo.getSchema(), false);
	}

	/**
	 * Names are just decimal tag numbers: 20 becomes "20", and getFieldNumber parses it back.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
