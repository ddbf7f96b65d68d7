/*
 * Groups three optional nested messages, BaseManorInfo, ClientManorInfo and BuildingUpdateInfos,
 * and acts as its own protostuff schema. writeTo emits each non-null one under fields 10, 30 and
 * 40, in that order. mergeFrom reads field numbers until 0 and merges each entry into the matching
 * existing object through that type's schema. The getters return a fresh unstored object for an
 * unset field, so the has methods are the way to test presence.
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

public final class ManorInfo implements Externalizable, Message<ManorInfo>,
		Schema<ManorInfo> {

	public static Schema<ManorInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ManorInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance behind getSchema, getDefaultInstance and cachedSchema. The schema methods
	 * act on their message argument, not on this object's fields.
	 */
	static final ManorInfo DEFAULT_INSTANCE = new ManorInfo();

	private BaseManorInfo bi;
	private ClientManorInfo ci;
	private BuildingUpdateInfos info;

	public ManorInfo() {
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BaseManorInfo getBi() {
		// Returns a new, unstored BaseManorInfo when bi is unset; edits to it are lost.
		return bi == null ? new BaseManorInfo() : bi;
	}

	public ManorInfo setBi(BaseManorInfo bi) {
		this.bi = bi;
		return this;
	}

	// ci

	public boolean hasCi() {
		return ci != null;
	}

	public ClientManorInfo getCi() {
		return ci == null ? new ClientManorInfo() : ci;
	}

	public ManorInfo setCi(ClientManorInfo ci) {
		this.ci = ci;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public BuildingUpdateInfos getInfo() {
		return info == null ? new BuildingUpdateInfos() : info;
	}

	public ManorInfo setInfo(BuildingUpdateInfos info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ManorInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ManorInfo newMessage() {
		return new ManorInfo();
	}

	public Class<ManorInfo> typeClass() {
		return ManorInfo.class;
	}

	public String messageName() {
		return ManorInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ManorInfo.class.getName();
	}

	public boolean isInitialized(ManorInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ManorInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.bi = input.mergeObject(message.bi,
						BaseManorInfo.getSchema());
				break;
			// Field numbers jump from 10 to 30. An entry numbered 20 has no case and is skipped by
			// handleUnknownField like any other unknown number.
			case 30:
				message.ci = input.mergeObject(message.ci,
						ClientManorInfo.getSchema());
				break;
			case 40:
				// Like bi and ci, info merges into the object already held, so repeated field-40
				// entries combine rather than replace.
				message.info = input.mergeObject(message.info,
						BuildingUpdateInfos.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ManorInfo message) throws IOException {
		if (message.bi != null)
			output.writeObject(10, message.bi, BaseManorInfo.getSchema(), false);
		if (message.ci != null)
			output.writeObject(30, message.ci, ClientManorInfo.getSchema(), false);
		if (message.info != null)
			output.writeObject(40, message.info, BuildingUpdateInfos.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
