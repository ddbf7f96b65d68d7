/*
 * Ties a user number, tagged 10, to a repeated list of BaseBattleIdInfo messages, tagged 20, and
 * serves as its own protostuff schema. Each tag 20 read adds one freshly built element to a list
 * created on demand. writeTo sends each non-null element back as its own tag 20, so order is kept
 * across a round trip.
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

public final class OtherUserBattleIdInfo implements Externalizable, Message<OtherUserBattleIdInfo>,
		Schema<OtherUserBattleIdInfo> {

	public static Schema<OtherUserBattleIdInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static OtherUserBattleIdInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final OtherUserBattleIdInfo DEFAULT_INSTANCE = new OtherUserBattleIdInfo();

	private Integer userid;
	private List<BaseBattleIdInfo> infos;

	public OtherUserBattleIdInfo() {
	}

	// userid

	public boolean hasUserid() {
		return userid != null;
	}

	public Integer getUserid() {
		// Returns 0 for an unset user; hasUserid tells that apart from a real 0.
		return userid == null ? 0 : userid;
	}

	public OtherUserBattleIdInfo setUserid(Integer userid) {
		this.userid = userid;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<BaseBattleIdInfo> getInfosList() {
		// While the list is unset, a new list is returned on each call, and adding to it does not
		// change this message.
		return infos == null ? new ArrayList<BaseBattleIdInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public BaseBattleIdInfo getInfos(int index) {
		return infos == null ? null : infos.get(index);
	}

	public OtherUserBattleIdInfo setInfosList(List<BaseBattleIdInfo> infos) {
		// Stores the caller's list as is; later reads of tag 20 append to that same list.
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<OtherUserBattleIdInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public OtherUserBattleIdInfo newMessage() {
		return new OtherUserBattleIdInfo();
	}

	public Class<OtherUserBattleIdInfo> typeClass() {
		return OtherUserBattleIdInfo.class;
	}

	public String messageName() {
		return OtherUserBattleIdInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return OtherUserBattleIdInfo.class.getName();
	}

	public boolean isInitialized(OtherUserBattleIdInfo message) {
		return true;
	}

	public void mergeFrom(Input input, OtherUserBattleIdInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.userid = input.readUInt32();
				break;
			case 20:
				if (message.infos == null)
					message.infos = new ArrayList<BaseBattleIdInfo>();
				// null is passed so that every tag 20 becomes a separate element instead of
				// merging into the previous one.
				message.infos.add(input.mergeObject(null,
						BaseBattleIdInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, OtherUserBattleIdInfo message) throws IOException {
		if (message.userid != null)
			output.writeUInt32(10, message.userid, false);
		if (message.infos != null) {
			for (BaseBattleIdInfo infos : message.infos) {
				// Null elements are dropped on write, so a list of three with one null is read
				// back with two.
				if (infos != null)
					output.writeObject(20, infos, BaseBattleIdInfo.getSchema(), true);
			}
		}
	}

	/**
	 * The name of a field is its tag as a decimal string.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
