/*
 * Holds two optional integers, userid and event, and acts as its own protostuff schema. Each is a
 * boxed Integer whose null means unset. The getters report 0 for null, while hasUserid and
 * hasEvent tell an unset field from a stored 0. writeTo emits only the non-null fields, as uint32
 * under numbers 10 and 20. mergeFrom reads them back by the same numbers until it reaches field 0.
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

public final class GuildLogInfo implements Externalizable, Message<GuildLogInfo>,
		Schema<GuildLogInfo> {

	public static Schema<GuildLogInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static GuildLogInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final GuildLogInfo DEFAULT_INSTANCE = new GuildLogInfo();

	private Integer userid;
	private Integer event;

	public GuildLogInfo() {
	}

	// userid

	public boolean hasUserid() {
		return userid != null;
	}

	public Integer getUserid() {
		// Returns 0 when unset, so call hasUserid when 0 and absent must be told apart.
		return userid == null ? 0 : userid;
	}

	public GuildLogInfo setUserid(Integer userid) {
		this.userid = userid;
		return this;
	}

	// event

	public boolean hasEvent() {
		return event != null;
	}

	public Integer getEvent() {
		return event == null ? 0 : event;
	}

	public GuildLogInfo setEvent(Integer event) {
		this.event = event;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<GuildLogInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public GuildLogInfo newMessage() {
		return new GuildLogInfo();
	}

	public Class<GuildLogInfo> typeClass() {
		return GuildLogInfo.class;
	}

	public String messageName() {
		return GuildLogInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return GuildLogInfo.class.getName();
	}

	public boolean isInitialized(GuildLogInfo message) {
		return true;
	}

	public void mergeFrom(Input input, GuildLogInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// A second field-10 entry overwrites the first; the last value read wins.
				message.userid = input.readUInt32();
				break;
			case 20:
				message.event = input.readUInt32();
				break;
			default:
				// Any number other than 10 or 20 is skipped by the input and not stored.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, GuildLogInfo message) throws IOException {
		// A value set to 0 is still non-null and is written, so after a round trip hasUserid stays
		// true.
		if (message.userid != null)
			output.writeUInt32(10, message.userid, false);
		if (message.event != null)
			output.writeUInt32(20, message.event, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
