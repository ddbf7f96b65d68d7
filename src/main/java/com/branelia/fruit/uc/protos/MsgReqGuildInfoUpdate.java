/*
 * Holds four optional fields, two unsigned ints and two strings under tags 10 to 40, and
 * serializes them with protostuff, the class serving as its own Schema through DEFAULT_INSTANCE.
 * Absence is a null field: has* methods test for it, getters return 0 or an empty string, and
 * writeTo skips it. mergeFrom overwrites each field it meets, so a later occurrence of a tag
 * replaces an earlier one.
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

public final class MsgReqGuildInfoUpdate implements Externalizable, Message<MsgReqGuildInfoUpdate>,
		Schema<MsgReqGuildInfoUpdate> {

	public static Schema<MsgReqGuildInfoUpdate> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqGuildInfoUpdate getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * The same object is returned both as schema and as default message, so it must not be
	 * modified through its setters.
	 */
	static final MsgReqGuildInfoUpdate DEFAULT_INSTANCE = new MsgReqGuildInfoUpdate();

	private Integer guildid;
	private String desc;
	private Integer image;
	private String announcement;

	public MsgReqGuildInfoUpdate() {
	}

	// guildid

	public boolean hasGuildid() {
		return guildid != null;
	}

	public Integer getGuildid() {
		return guildid == null ? 0 : guildid;
	}

	public MsgReqGuildInfoUpdate setGuildid(Integer guildid) {
		this.guildid = guildid;
		return this;
	}

	// desc

	public boolean hasDesc() {
		return desc != null;
	}

	public String getDesc() {
		// An absent desc and an empty one both read as ""; only hasDesc tells them apart, and only
		// the non-null one is written.
		return desc == null ? "" : desc;
	}

	public MsgReqGuildInfoUpdate setDesc(String desc) {
		this.desc = desc;
		return this;
	}

	// image

	public boolean hasImage() {
		return image != null;
	}

	public Integer getImage() {
		return image == null ? 0 : image;
	}

	public MsgReqGuildInfoUpdate setImage(Integer image) {
		this.image = image;
		return this;
	}

	// announcement

	public boolean hasAnnouncement() {
		return announcement != null;
	}

	public String getAnnouncement() {
		return announcement == null ? "" : announcement;
	}

	public MsgReqGuildInfoUpdate setAnnouncement(String announcement) {
		this.announcement = announcement;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Reads a length-delimited protostuff encoding from the Java object stream into this
		// instance, merging over whatever fields are already set.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqGuildInfoUpdate> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqGuildInfoUpdate newMessage() {
		return new MsgReqGuildInfoUpdate();
	}

	public Class<MsgReqGuildInfoUpdate> typeClass() {
		return MsgReqGuildInfoUpdate.class;
	}

	public String messageName() {
		return MsgReqGuildInfoUpdate.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqGuildInfoUpdate.class.getName();
	}

	public boolean isInitialized(MsgReqGuildInfoUpdate message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqGuildInfoUpdate message) throws IOException {
		// Tag 0 ends the message; unknown tags go to handleUnknownField so the loop can continue
		// past them.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.guildid = input.readUInt32();
				break;
			case 20:
				// An empty string on the wire yields "" and still marks the field present.
				message.desc = input.readString();
				break;
			case 30:
				message.image = input.readUInt32();
				break;
			case 40:
				message.announcement = input.readString();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqGuildInfoUpdate message) throws IOException {
		// Fields go out in tag order and only when set, so a message with only announcement set
		// writes a single tag-40 entry.
		if (message.guildid != null)
			output.writeUInt32(10, message.guildid, false);
		if (message.desc != null)
			output.writeString(20, message.desc, false);
		if (message.image != null)
			output.writeUInt32(30, message.image, false);
		if (message.announcement != null)
			output.writeString(40, message.announcement, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Names are the numeric tags as text, so "30" gives 30 and any other name throws
	 * NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
