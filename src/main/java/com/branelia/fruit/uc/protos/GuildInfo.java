/*
 * Serializes a guild's three numeric fields and three string fields with protostuff, the class
 * doubling as its own schema. Java serialization goes through readExternal and writeExternal,
 * which give this object to GraphIOUtil as both message and schema; GraphIOUtil then runs
 * mergeFrom or writeTo. Each field is boxed, and null means it was never set. Getters map null to
 * 0 or an empty string, and hasX reports whether a value is actually present.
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

/**
 * The info of ExGuildInfo: a guild as its own members see it.
 */
public final class GuildInfo implements Externalizable, Message<GuildInfo>,
		Schema<GuildInfo> {

	public static Schema<GuildInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static GuildInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final GuildInfo DEFAULT_INSTANCE = new GuildInfo();

	private Integer id;
	private String name;
	private Integer leader;
	private String desc;
	private Integer image;
	private String announcement;

	public GuildInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Integer getId() {
		// Returns 0 when no id is set, which a caller cannot tell from a real 0 without hasId.
		return id == null ? 0 : id;
	}

	public GuildInfo setId(Integer id) {
		this.id = id;
		return this;
	}

	// name

	public boolean hasName() {
		return name != null;
	}

	public String getName() {
		// An unset name comes back as an empty string, never null.
		return name == null ? "" : name;
	}

	public GuildInfo setName(String name) {
		this.name = name;
		return this;
	}

	// leader

	public boolean hasLeader() {
		return leader != null;
	}

	public Integer getLeader() {
		return leader == null ? 0 : leader;
	}

	public GuildInfo setLeader(Integer leader) {
		this.leader = leader;
		return this;
	}

	// desc

	public boolean hasDesc() {
		return desc != null;
	}

	public String getDesc() {
		return desc == null ? "" : desc;
	}

	public GuildInfo setDesc(String desc) {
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

	public GuildInfo setImage(Integer image) {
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

	public GuildInfo setAnnouncement(String announcement) {
		this.announcement = announcement;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<GuildInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Gives GraphIOUtil or a caller a blank instance to fill; it never returns the shared
	 * DEFAULT_INSTANCE.
	 */
	public GuildInfo newMessage() {
		return new GuildInfo();
	}

	public Class<GuildInfo> typeClass() {
		return GuildInfo.class;
	}

	public String messageName() {
		return GuildInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return GuildInfo.class.getName();
	}

	public boolean isInitialized(GuildInfo message) {
		// No field is required, so even a message with nothing set passes.
		return true;
	}

	public void mergeFrom(Input input, GuildInfo message) throws IOException {
		// id, leader and image are read as unsigned 32-bit varints, and name, desc and
		// announcement as strings. A repeated tag overwrites the earlier value, unknown tags go to
		// handleUnknownField, and tag 0 ends the loop.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt32();
				break;
			case 20:
				message.name = input.readString();
				break;
			case 30:
				message.leader = input.readUInt32();
				break;
			case 40:
				message.desc = input.readString();
				break;
			case 50:
				message.image = input.readUInt32();
				break;
			case 60:
				message.announcement = input.readString();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, GuildInfo message) throws IOException {
		// Only non-null fields are written, each under the tag that mergeFrom reads it from. A
		// field set to 0 or "" is still written because the test is for null.
		if (message.id != null)
			output.writeUInt32(10, message.id, false);
		if (message.name != null)
			output.writeString(20, message.name, false);
		if (message.leader != null)
			output.writeUInt32(30, message.leader, false);
		if (message.desc != null)
			output.writeString(40, message.desc, false);
		if (message.image != null)
			output.writeUInt32(50, message.image, false);
		if (message.announcement != null)
			output.writeString(60, message.announcement, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Turns a name back into its tag, so "40" gives 40; a name that is not a number throws
	 * NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
