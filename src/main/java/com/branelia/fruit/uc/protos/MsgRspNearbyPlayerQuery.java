/*
 * Carries a repeated list of UserPositionInfo entries under protostuff tag 10. Each entry is
 * written as its own field 10 occurrence. mergeFrom appends one new element per occurrence, so the
 * list order on the wire is kept on read. The shared DEFAULT_INSTANCE serves as the schema for
 * protostuff and Java serialization alike.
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

public final class MsgRspNearbyPlayerQuery implements Externalizable,
		Message<MsgRspNearbyPlayerQuery>, Schema<MsgRspNearbyPlayerQuery> {

	public static Schema<MsgRspNearbyPlayerQuery> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspNearbyPlayerQuery getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspNearbyPlayerQuery DEFAULT_INSTANCE = new MsgRspNearbyPlayerQuery();

	private List<UserPositionInfo> infos;

	public MsgRspNearbyPlayerQuery() {

	}

	// getters and setters

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<UserPositionInfo> getInfosList() {
		// When unset, returns a new empty list that is not stored, so adding to it leaves the
		// message unchanged; setInfosList is the way to attach a list.
		return infos == null ? new ArrayList<UserPositionInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}
	
	public UserPositionInfo getInfos(int i) {
		// Returns null only when no list is set; with a list, an index outside 0..size-1 throws
		// IndexOutOfBoundsException from List.get.
		return infos == null ? null : infos.get(i);
	}
	
	public MsgRspNearbyPlayerQuery setInfosList(List<UserPositionInfo> infos) {
		this.infos = infos;
		return this;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<MsgRspNearbyPlayerQuery> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspNearbyPlayerQuery newMessage() {
		return new MsgRspNearbyPlayerQuery();
	}

	public Class<MsgRspNearbyPlayerQuery> typeClass() {
		return MsgRspNearbyPlayerQuery.class;
	}

	public String messageName() {
		return MsgRspNearbyPlayerQuery.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspNearbyPlayerQuery.class.getName();
	}

	public boolean isInitialized(MsgRspNearbyPlayerQuery message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspNearbyPlayerQuery message)
			throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				if (message.infos == null)
					message.infos = new ArrayList<UserPositionInfo>();
				// Passing null to mergeObject makes it build a fresh element, so each field 10
				// occurrence becomes a separate entry rather than merging into the previous one.
				message.infos.add(input.mergeObject(null, UserPositionInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspNearbyPlayerQuery message)
			throws IOException {
		if (message.infos != null) {
			for (UserPositionInfo info : message.infos) {
				// Null entries are skipped, so a list like [a, null, b] is read back as [a, b] and
				// its count drops from 3 to 2.
				if (info != null)
					output.writeObject(10, info, UserPositionInfo.getSchema(), true);
			}
		}

	}

	public String getFieldName(int number) {
		return number + "";
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}

}
