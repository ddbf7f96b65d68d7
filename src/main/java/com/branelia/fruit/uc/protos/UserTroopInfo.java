/*
 * Pairs an optional unsigned 32-bit id (field 10) with an optional TroopInfo sub-message (field
 * 20) and serializes them with protostuff, with the class acting as its own Schema. Null fields
 * are skipped on write and reported by the has methods, while the getters substitute 0 or a fresh
 * TroopInfo. mergeFrom and writeTo must keep the same numbers.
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

public final class UserTroopInfo implements Externalizable, Message<UserTroopInfo>,
		Schema<UserTroopInfo> {

	public static Schema<UserTroopInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static UserTroopInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared as default and as schema by getSchema and cachedSchema, so its fields should stay
	 * unset.
	 */
	static final UserTroopInfo DEFAULT_INSTANCE = new UserTroopInfo();

	private Integer id;
	private TroopInfo info;

	public UserTroopInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Integer getId() {
		// Unset reads as 0, so hasId is needed to tell an absent id from an explicit 0.
		return id == null ? 0 : id;
	}

	public UserTroopInfo setId(Integer id) {
		this.id = id;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public TroopInfo getInfo() {
		// When unset this returns a new TroopInfo that is not stored, so changes to it are lost
		// unless passed back through setInfo.
		return info == null ? new TroopInfo() : info;
	}

	public UserTroopInfo setInfo(TroopInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<UserTroopInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public UserTroopInfo newMessage() {
		return new UserTroopInfo();
	}

	public Class<UserTroopInfo> typeClass() {
		return UserTroopInfo.class;
	}

	public String messageName() {
		return UserTroopInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return UserTroopInfo.class.getName();
	}

	public boolean isInitialized(UserTroopInfo message) {
		return true;
	}

	public void mergeFrom(Input input, UserTroopInfo message) throws IOException {
		// Reads until readFieldNumber gives 0. A repeated field 10 overwrites the earlier value,
		// while a repeated 20 merges into the TroopInfo already held.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt32();
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						TroopInfo.getSchema());
				break;
			default:
				// Any number other than 10 or 20 is passed to handleUnknownField.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, UserTroopInfo message) throws IOException {
		// Writes id and then info, each only when non-null; false marks neither as repeated.
		if (message.id != null)
			output.writeUInt32(10, message.id, false);
		if (message.info != null)
			output.writeObject(20, message.info, TroopInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// The inverse of getFieldName: "20" gives 20, and a non-numeric name throws
		// NumberFormatException.
		return Integer.parseInt(name);
	}
}
