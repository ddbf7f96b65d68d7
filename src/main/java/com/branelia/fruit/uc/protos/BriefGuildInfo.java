/*
 * Holds three unsigned ints and two strings for a guild record, serialized by protostuff with the
 * class serving as its own Schema and shared default instance. Unset fields are null: getters
 * return 0 or an empty string, hasX reports presence, writeTo skips nulls, and mergeFrom fills
 * fields back from tags 10 to 50. Java serialization goes through GraphIOUtil using this same
 * schema.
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

public final class BriefGuildInfo implements Externalizable, Message<BriefGuildInfo>,
		Schema<BriefGuildInfo> {

	public static Schema<BriefGuildInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BriefGuildInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema; changing its fields affects every
	 * caller of getDefaultInstance.
	 */
	static final BriefGuildInfo DEFAULT_INSTANCE = new BriefGuildInfo();

	private Integer id;
	private String name;
	private Integer leader;
	private String desc;
	private Integer image;

	public BriefGuildInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Integer getId() {
		return id == null ? 0 : id;
	}

	public BriefGuildInfo setId(Integer id) {
		this.id = id;
		return this;
	}

	// name

	public boolean hasName() {
		return name != null;
	}

	/**
	 * Returns an empty string when unset; hasName tells that apart from a name explicitly set to
	 * empty.
	 */
	public String getName() {
		return name == null ? "" : name;
	}

	public BriefGuildInfo setName(String name) {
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

	public BriefGuildInfo setLeader(Integer leader) {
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

	public BriefGuildInfo setDesc(String desc) {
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

	public BriefGuildInfo setImage(Integer image) {
		this.image = image;
		return this;
	}

	/**
	 * Merges into the current fields instead of clearing them, so anything not in the stream keeps
	 * its value.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BriefGuildInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BriefGuildInfo newMessage() {
		return new BriefGuildInfo();
	}

	public Class<BriefGuildInfo> typeClass() {
		return BriefGuildInfo.class;
	}

	public String messageName() {
		return BriefGuildInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BriefGuildInfo.class.getName();
	}

	public boolean isInitialized(BriefGuildInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BriefGuildInfo message) throws IOException {
		// Ends only when readFieldNumber returns 0 at the end of the message; a tag seen twice
		// keeps its last value.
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
			default:
				// Unknown tags are skipped so extra fields in the data do not stop parsing.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BriefGuildInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt32(10, message.id, false);
		// Only null is skipped, so a name set to an empty string is still written under tag 20 and
		// reads back as set.
		if (message.name != null)
			output.writeString(20, message.name, false);
		if (message.leader != null)
			output.writeUInt32(30, message.leader, false);
		if (message.desc != null)
			output.writeString(40, message.desc, false);
		if (message.image != null)
			output.writeUInt32(50, message.image, false);
	}

	/**
	 * The name of a field is its tag as text, e.g. 40 gives "40"; getFieldNumber parses it back
	 * and throws NumberFormatException on a non-numeric name.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
