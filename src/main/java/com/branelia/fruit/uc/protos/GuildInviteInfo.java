/*
 * Holds two optional unsigned 32-bit values, userid and time, as a protostuff message that is its
 * own schema. readExternal and writeExternal pass this object to GraphIOUtil as message and
 * schema, which calls mergeFrom and writeTo. Null marks an unset field: it is omitted on write and
 * reported as 0 by its getter.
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

public final class GuildInviteInfo implements Externalizable, Message<GuildInviteInfo>,
		Schema<GuildInviteInfo> {

	public static Schema<GuildInviteInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static GuildInviteInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final GuildInviteInfo DEFAULT_INSTANCE = new GuildInviteInfo();

	private Integer userid;
	private Integer time;

	public GuildInviteInfo() {
	}

	// userid

	public boolean hasUserid() {
		return userid != null;
	}

	public Integer getUserid() {
		// Reports 0 when userid is unset; hasUserid is the only way to tell that apart from a
		// stored 0.
		return userid == null ? 0 : userid;
	}

	public GuildInviteInfo setUserid(Integer userid) {
		this.userid = userid;
		return this;
	}

	// time

	public boolean hasTime() {
		return time != null;
	}

	public Integer getTime() {
		return time == null ? 0 : time;
	}

	public GuildInviteInfo setTime(Integer time) {
		this.time = time;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Merges into this instance rather than clearing it first, so fields already set stay
		// unless the stream supplies new values for them.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<GuildInviteInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public GuildInviteInfo newMessage() {
		return new GuildInviteInfo();
	}

	public Class<GuildInviteInfo> typeClass() {
		return GuildInviteInfo.class;
	}

	public String messageName() {
		return GuildInviteInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return GuildInviteInfo.class.getName();
	}

	public boolean isInitialized(GuildInviteInfo message) {
		return true;
	}

	public void mergeFrom(Input input, GuildInviteInfo message) throws IOException {
		// Reads tags 10 and 20 as unsigned 32-bit varints, with a later copy of a tag overwriting
		// the earlier one. Any other tag is passed to handleUnknownField, and 0 ends the loop.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.userid = input.readUInt32();
				break;
			case 20:
				message.time = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, GuildInviteInfo message) throws IOException {
		// Writes each field under the same tag mergeFrom reads it from, and skips fields that are
		// null.
		if (message.userid != null)
			output.writeUInt32(10, message.userid, false);
		if (message.time != null)
			output.writeUInt32(20, message.time, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
