/*
 * Carries a list of integer user ids and is its own protostuff schema. writeTo walks the list and
 * writes each non-null id as a separate uint32 entry under field 10. mergeFrom reads field numbers
 * until 0, creating the list on the first field-10 entry and appending one id per entry. A null
 * list and an empty list both write nothing, so both read back as unset.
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

public final class GuildMemberInfos implements Externalizable, Message<GuildMemberInfos>,
		Schema<GuildMemberInfos> {

	public static Schema<GuildMemberInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static GuildMemberInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final GuildMemberInfos DEFAULT_INSTANCE = new GuildMemberInfos();

	private List<Integer> userids;

	public GuildMemberInfos() {
	}

	// userids

	public boolean hasUserids() {
		return userids != null;
	}

	public List<Integer> getUseridsList() {
		// A missing list gives a new empty ArrayList on each call, and that list is not kept, so
		// ids added to it are lost. Use setUseridsList to attach a list.
		return userids == null ? new ArrayList<Integer>() : userids;
	}

	public int getUseridsCount() {
		return userids == null ? 0 : userids.size();
	}

	public Integer getUserids(int index) {
		// Returns null only when the list is unset; otherwise an out-of-range index throws from
		// List.get.
		return userids == null ? null : userids.get(index);
	}

	public GuildMemberInfos setUseridsList(List<Integer> userids) {
		// Stores the caller's list itself, so later changes to that list show up in what writeTo
		// emits.
		this.userids = userids;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<GuildMemberInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public GuildMemberInfos newMessage() {
		return new GuildMemberInfos();
	}

	public Class<GuildMemberInfos> typeClass() {
		return GuildMemberInfos.class;
	}

	public String messageName() {
		return GuildMemberInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return GuildMemberInfos.class.getName();
	}

	public boolean isInitialized(GuildMemberInfos message) {
		return true;
	}

	public void mergeFrom(Input input, GuildMemberInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				if (message.userids == null)
					message.userids = new ArrayList<Integer>();
				message.userids.add(input.readUInt32());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, GuildMemberInfos message) throws IOException {
		if (message.userids != null) {
			for (Integer userids : message.userids) {
				// Null ids are skipped, so [5, null, 7] is written as two entries and reads back
				// as [5, 7].
				if (userids != null)
					output.writeUInt32(10, userids, true);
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
