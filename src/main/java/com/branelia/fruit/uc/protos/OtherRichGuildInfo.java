/*
 * Pairs one optional BriefGuildInfo, tagged 10, with a repeated list of unsigned integers, tagged
 * 20, in a protostuff message that is its own schema. Reading appends one integer per tag 20 into
 * a list created on first use. Writing emits one tag 20 per non-null entry. The list accessors
 * treat an unset list as empty.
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

public final class OtherRichGuildInfo implements Externalizable, Message<OtherRichGuildInfo>,
		Schema<OtherRichGuildInfo> {

	public static Schema<OtherRichGuildInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static OtherRichGuildInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final OtherRichGuildInfo DEFAULT_INSTANCE = new OtherRichGuildInfo();

	private BriefGuildInfo info;
	private List<Integer> members;

	public OtherRichGuildInfo() {
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public BriefGuildInfo getInfo() {
		return info == null ? new BriefGuildInfo() : info;
	}

	public OtherRichGuildInfo setInfo(BriefGuildInfo info) {
		this.info = info;
		return this;
	}

	// members

	public boolean hasMembers() {
		return members != null;
	}

	public List<Integer> getMembersList() {
		// The empty list returned when the list is unset is new on each call and is not stored.
		return members == null ? new ArrayList<Integer>() : members;
	}

	public int getMembersCount() {
		return members == null ? 0 : members.size();
	}

	public Integer getMembers(int index) {
		// Null comes back only for an unset list; otherwise List.get decides, and it throws for an
		// index out of range.
		return members == null ? null : members.get(index);
	}

	public OtherRichGuildInfo setMembersList(List<Integer> members) {
		this.members = members;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<OtherRichGuildInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public OtherRichGuildInfo newMessage() {
		return new OtherRichGuildInfo();
	}

	public Class<OtherRichGuildInfo> typeClass() {
		return OtherRichGuildInfo.class;
	}

	public String messageName() {
		return OtherRichGuildInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return OtherRichGuildInfo.class.getName();
	}

	public boolean isInitialized(OtherRichGuildInfo message) {
		return true;
	}

	public void mergeFrom(Input input, OtherRichGuildInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Passing the current info merges a repeated tag 10 into the existing
				// BriefGuildInfo rather than replacing it.
				message.info = input.mergeObject(message.info,
						BriefGuildInfo.getSchema());
				break;
			case 20:
				// The list is created only on the first tag 20, so a message with no members keeps
				// hasMembers false.
				if (message.members == null)
					message.members = new ArrayList<Integer>();
				message.members.add(input.readUInt32());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, OtherRichGuildInfo message) throws IOException {
		if (message.info != null)
			output.writeObject(10, message.info, BriefGuildInfo.getSchema(), false);
		if (message.members != null) {
			// Entries go out one tag each with the repeated flag set. Null entries are skipped, so
			// a list such as [5, null, 7] reads back as [5, 7].
			for (Integer members : message.members) {
				if (members != null)
					output.writeUInt32(20, members, true);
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
