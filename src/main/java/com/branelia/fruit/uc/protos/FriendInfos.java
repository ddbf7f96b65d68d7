/*
 * Pairs an optional DataCtrl with a list of ExFriendInfo as one protostuff message that is its own
 * schema. readExternal and writeExternal hand this object to GraphIOUtil as message and schema,
 * and GraphIOUtil calls mergeFrom and writeTo. ctrl travels once under tag 10. The list travels as
 * one tag-20 entry per non-null element and is rebuilt by appending one element per tag-20 entry
 * read. Null fields mean unset and are not written.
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

public final class FriendInfos implements Externalizable, Message<FriendInfos>,
		Schema<FriendInfos> {

	public static Schema<FriendInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static FriendInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final FriendInfos DEFAULT_INSTANCE = new FriendInfos();

	private DataCtrl ctrl;
	private List<ExFriendInfo> infos;

	public FriendInfos() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public FriendInfos setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<ExFriendInfo> getInfosList() {
		// Returns a new unstored ArrayList when infos is null, so additions to it are lost;
		// setInfosList is the way to attach a list.
		return infos == null ? new ArrayList<ExFriendInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ExFriendInfo getInfos(int index) {
		// Yields null when infos is unset. Otherwise it calls List.get, which throws for an index
		// outside 0 to count minus 1.
		return infos == null ? null : infos.get(index);
	}

	public FriendInfos setInfosList(List<ExFriendInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<FriendInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public FriendInfos newMessage() {
		return new FriendInfos();
	}

	public Class<FriendInfos> typeClass() {
		return FriendInfos.class;
	}

	public String messageName() {
		return FriendInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return FriendInfos.class.getName();
	}

	public boolean isInitialized(FriendInfos message) {
		return true;
	}

	public void mergeFrom(Input input, FriendInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				// Creates the list on the first tag-20 entry and appends a freshly read
				// ExFriendInfo for each entry. Existing elements are never merged into, so reading
				// the same stream twice into one instance duplicates every friend.
				if (message.infos == null)
					message.infos = new ArrayList<ExFriendInfo>();
				message.infos.add(input.mergeObject(null,
						ExFriendInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, FriendInfos message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		// Skips null entries, so the list read back can be shorter than the one written; for
		// example, five elements with two nulls come back as three.
		if (message.infos != null) {
			for (ExFriendInfo infos : message.infos) {
				if (infos != null)
					output.writeObject(20, infos, ExFriendInfo.getSchema(), true);
			}
		}
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
