/*
 * Holds a DataCtrl under tag 10 and a HeroInfo under tag 20 as a protostuff message that serves as
 * its own Schema. Encoding writes each non-null field through that type's schema. Decoding loops
 * over field numbers until the end marker. The Externalizable methods feed Java serialization into
 * this same writeTo and mergeFrom path.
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

public final class ExHeroInfo implements Externalizable, Message<ExHeroInfo>,
		Schema<ExHeroInfo> {

	public static Schema<ExHeroInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExHeroInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance handed out by getSchema and cachedSchema as the stateless schema for every
	 * ExHeroInfo.
	 */
	static final ExHeroInfo DEFAULT_INSTANCE = new ExHeroInfo();

	private DataCtrl ctrl;
	private HeroInfo info;

	public ExHeroInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	/**
	 * Returns a throwaway DataCtrl when unset; hasCtrl is the way to tell an empty field from an
	 * empty value.
	 */
	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExHeroInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public HeroInfo getInfo() {
		return info == null ? new HeroInfo() : info;
	}

	public ExHeroInfo setInfo(HeroInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExHeroInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExHeroInfo newMessage() {
		return new ExHeroInfo();
	}

	public Class<ExHeroInfo> typeClass() {
		return ExHeroInfo.class;
	}

	public String messageName() {
		return ExHeroInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExHeroInfo.class.getName();
	}

	public boolean isInitialized(ExHeroInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExHeroInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			// Field number 0 signals the end of this message's fields.
			case 0:
				return;
			case 10:
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						HeroInfo.getSchema());
				break;
			// Unrecognised numbers go to the input's handleUnknownField with this schema instead
			// of being stored, so they never reach ctrl or info.
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Writes nothing for an unset field, so an empty ExHeroInfo encodes to no fields at all.
	 */
	public void writeTo(Output output, ExHeroInfo message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, HeroInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
