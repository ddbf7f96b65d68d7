/*
 * Protostuff message for a list of UserTroopInfo entries, which also acts as its own Schema
 * through DEFAULT_INSTANCE. Java serialization goes through readExternal and writeExternal, which
 * run the length-delimited GraphIOUtil format with that schema. mergeFrom reads field numbers
 * until 0 and appends one UserTroopInfo for each field 10. writeTo writes every non-null element
 * back as a repeated field 10. A null list and an empty list both write nothing, so a round trip
 * turns an empty list into null.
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
import java.util.ArrayList;
import java.util.List;

public final class UserTroopInfos implements Externalizable, Message<UserTroopInfos>,
		Schema<UserTroopInfos> {

	public static Schema<UserTroopInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static UserTroopInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * The one instance returned by getSchema, getDefaultInstance and cachedSchema; the schema
	 * methods it serves work on their message argument, not on its own field.
	 */
	static final UserTroopInfos DEFAULT_INSTANCE = new UserTroopInfos();

	/**
	 * Null until setInfosList is called or mergeFrom meets field 10; hasInfos tells this apart
	 * from an empty list.
	 */
	private List<UserTroopInfo> infos;

	public UserTroopInfos() {
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<UserTroopInfo> getInfosList() {
		// When unset, a fresh list is returned but not stored, so adding to it leaves the message
		// unchanged.
		return infos == null ? new ArrayList<UserTroopInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public UserTroopInfo getInfos(int index) {
		// Null for any index while unset; otherwise List.get throws on an index out of range.
		return infos == null ? null : infos.get(index);
	}

	public UserTroopInfos setInfosList(List<UserTroopInfo> infos) {
		// The given list is stored as is, and a later mergeFrom appends into it.
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<UserTroopInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public UserTroopInfos newMessage() {
		return new UserTroopInfos();
	}

	public Class<UserTroopInfos> typeClass() {
		return UserTroopInfos.class;
	}

	public String messageName() {
		return UserTroopInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return UserTroopInfos.class.getName();
	}

	public boolean isInitialized(UserTroopInfos message) {
		return true;
	}

	public void mergeFrom(Input input, UserTroopInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The list is created on the first element only, so merging into a message that
				// already has a list appends to it.
				if (message.infos == null)
					message.infos = new ArrayList<UserTroopInfo>();
				// A null target makes mergeObject build a new UserTroopInfo, so each field-10
				// occurrence adds exactly one element.
				message.infos.add(input.mergeObject(null,
						UserTroopInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, UserTroopInfos message) throws IOException {
		if (message.infos != null) {
			for (UserTroopInfo infos : message.infos) {
				// Null elements are skipped, so [a, null, b] is written as two entries and reads
				// back as two.
				if (infos != null)
					output.writeObject(10, infos, UserTroopInfo.getSchema(), true);
			}
		}
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// Names are decimal field numbers: "10" gives 10, and a non-numeric name throws
		// NumberFormatException.
		return Integer.parseInt(name);
	}
}
