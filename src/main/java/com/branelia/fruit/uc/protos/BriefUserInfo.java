/*
 * Holds ten optional values for a user record, one string, one 64-bit and eight 32-bit unsigned
 * ints, and serializes them with protostuff, the class being its own Schema and shared default
 * instance. Each field is boxed so null means unset: getters return 0 or an empty string then,
 * hasX reports presence, and writeTo writes only non-null fields under tags 10 to 100. mergeFrom
 * reads those tags back in whatever order they arrive, and readExternal and writeExternal route
 * Java serialization through the same pair via GraphIOUtil.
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

public final class BriefUserInfo implements Externalizable, Message<BriefUserInfo>,
		Schema<BriefUserInfo> {

	public static Schema<BriefUserInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BriefUserInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Returned by getSchema, getDefaultInstance and cachedSchema, so setting fields on it changes
	 * what all callers of getDefaultInstance see.
	 */
	static final BriefUserInfo DEFAULT_INSTANCE = new BriefUserInfo();

	private Integer id;
	private Integer image;
	private String nick;
	private Integer sex;
	private Integer birthday;
	private Integer province;
	private Integer city;
	private Integer level;
	private Long pos;
	private Integer guildid;

	/**
	 * Externalizable needs this public no-arg constructor; newMessage calls it too.
	 */
	public BriefUserInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Integer getId() {
		return id == null ? 0 : id;
	}

	public BriefUserInfo setId(Integer id) {
		this.id = id;
		return this;
	}

	// image

	public boolean hasImage() {
		return image != null;
	}

	public Integer getImage() {
		return image == null ? 0 : image;
	}

	public BriefUserInfo setImage(Integer image) {
		this.image = image;
		return this;
	}

	// nick

	public boolean hasNick() {
		return nick != null;
	}

	/**
	 * Returns an empty string when unset; use hasNick to tell that from an explicitly empty nick.
	 */
	public String getNick() {
		return nick == null ? "" : nick;
	}

	public BriefUserInfo setNick(String nick) {
		this.nick = nick;
		return this;
	}

	// sex

	public boolean hasSex() {
		return sex != null;
	}

	public Integer getSex() {
		return sex == null ? 0 : sex;
	}

	public BriefUserInfo setSex(Integer sex) {
		this.sex = sex;
		return this;
	}

	// birthday

	public boolean hasBirthday() {
		return birthday != null;
	}

	public Integer getBirthday() {
		return birthday == null ? 0 : birthday;
	}

	public BriefUserInfo setBirthday(Integer birthday) {
		this.birthday = birthday;
		return this;
	}

	// province

	public boolean hasProvince() {
		return province != null;
	}

	public Integer getProvince() {
		return province == null ? 0 : province;
	}

	public BriefUserInfo setProvince(Integer province) {
		this.province = province;
		return this;
	}

	// city

	public boolean hasCity() {
		return city != null;
	}

	public Integer getCity() {
		return city == null ? 0 : city;
	}

	public BriefUserInfo setCity(Integer city) {
		this.city = city;
		return this;
	}

	// level

	public boolean hasLevel() {
		return level != null;
	}

	public Integer getLevel() {
		return level == null ? 0 : level;
	}

	public BriefUserInfo setLevel(Integer level) {
		this.level = level;
		return this;
	}

	// pos

	public boolean hasPos() {
		return pos != null;
	}

	/**
	 * Returns 0 when unset; pos travels as uint64, which is why it is a Long while the other
	 * numbers are Integer.
	 */
	public Long getPos() {
		return pos == null ? 0l : pos;
	}

	public BriefUserInfo setPos(Long pos) {
		this.pos = pos;
		return this;
	}

	// guildid

	public boolean hasGuildid() {
		return guildid != null;
	}

	public Integer getGuildid() {
		return guildid == null ? 0 : guildid;
	}

	public BriefUserInfo setGuildid(Integer guildid) {
		this.guildid = guildid;
		return this;
	}

	/**
	 * Merges into this instance without resetting it, so fields absent from the stream keep their
	 * current values.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BriefUserInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BriefUserInfo newMessage() {
		return new BriefUserInfo();
	}

	public Class<BriefUserInfo> typeClass() {
		return BriefUserInfo.class;
	}

	public String messageName() {
		return BriefUserInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BriefUserInfo.class.getName();
	}

	public boolean isInitialized(BriefUserInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BriefUserInfo message) throws IOException {
		// readFieldNumber gives 0 at the end of the message, the only exit from this loop.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// uint32 values land in a Java int, so a wire value of 4294967295 reads back as
				// -1; writeUInt32 sends -1 as the same bits, so the value still round-trips.
				message.id = input.readUInt32();
				break;
			case 20:
				message.image = input.readUInt32();
				break;
			case 30:
				message.nick = input.readString();
				break;
			case 40:
				message.sex = input.readUInt32();
				break;
			case 50:
				message.birthday = input.readUInt32();
				break;
			case 60:
				message.province = input.readUInt32();
				break;
			case 70:
				message.city = input.readUInt32();
				break;
			case 80:
				message.level = input.readUInt32();
				break;
			case 90:
				message.pos = input.readUInt64();
				break;
			case 100:
				message.guildid = input.readUInt32();
				break;
			default:
				// Unknown tags are skipped by the input so data with extra fields still parses.
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Writes follow tag order and skip nulls, so an unset field costs no bytes.
	 */
	public void writeTo(Output output, BriefUserInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt32(10, message.id, false);
		if (message.image != null)
			output.writeUInt32(20, message.image, false);
		if (message.nick != null)
			output.writeString(30, message.nick, false);
		if (message.sex != null)
			output.writeUInt32(40, message.sex, false);
		if (message.birthday != null)
			output.writeUInt32(50, message.birthday, false);
		if (message.province != null)
			output.writeUInt32(60, message.province, false);
		if (message.city != null)
			output.writeUInt32(70, message.city, false);
		if (message.level != null)
			output.writeUInt32(80, message.level, false);
		if (message.pos != null)
			output.writeUInt64(90, message.pos, false);
		if (message.guildid != null)
			output.writeUInt32(100, message.guildid, false);
	}

	/**
	 * Field names are the tag as text, e.g. 90 gives "90"; getFieldNumber parses back and throws
	 * NumberFormatException on non-numeric names.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
