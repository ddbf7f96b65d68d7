/*
 * Holds a record of eighteen optional fields, eleven Integer and seven String, and serializes it
 * with protostuff, acting as its own schema through the shared DEFAULT_INSTANCE. Each field is a
 * nullable boxed value: null means unset, has* reports presence, and the getter substitutes 0 or
 * the empty string. mergeFrom reads tagged fields from an Input into a message, and writeTo emits
 * only the set ones. Both use field numbers 10 through 180 in steps of ten, so the switch in
 * mergeFrom and the checks in writeTo must keep the same number and wire type for each field. Java
 * serialization goes through readExternal and writeExternal, which reuse the same schema.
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

public final class AccountInfoPart3 implements Externalizable, Message<AccountInfoPart3>,
		Schema<AccountInfoPart3> {

	public static Schema<AccountInfoPart3> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static AccountInfoPart3 getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * One shared instance doubles as the schema returned by getSchema and cachedSchema. Its
	 * setters still work, so changing its fields changes the object every getDefaultInstance
	 * caller receives.
	 */
	static final AccountInfoPart3 DEFAULT_INSTANCE = new AccountInfoPart3();

	/**
	 * All fields stay null until set or read; null is the unset state that has* checks and writeTo
	 * skips.
	 */
	private Integer image;
	private String nick;
	private Integer sex;
	private Integer birthday;
	private Integer province;
	private Integer city;
	private Integer homeProvince;
	private Integer homeCity;
	private String mobile;
	private String email;
	private String idCardNumber;
	private Integer marital;
	private Integer style;
	private Integer blood;
	private String desc;
	private String partnerId;
	private Integer partnerChannel;
	private String renrenSchool;

	public AccountInfoPart3() {
	}

	// image

	public boolean hasImage() {
		return image != null;
	}

	/**
	 * Returns 0 when unset, so only hasImage tells unset from a stored 0. After setImage(0),
	 * hasImage is true and writeTo emits field 10 with value 0; on a fresh instance, hasImage is
	 * false and nothing is emitted.
	 */
	public Integer getImage() {
		return image == null ? 0 : image;
	}

	/**
	 * Passing null clears the field back to unset. The setter returns this so calls can be
	 * chained.
	 */
	public AccountInfoPart3 setImage(Integer image) {
		this.image = image;
		return this;
	}

	// nick

	public boolean hasNick() {
		return nick != null;
	}

	public String getNick() {
		// A missing string reads as the empty string, never null.
		return nick == null ? "" : nick;
	}

	public AccountInfoPart3 setNick(String nick) {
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

	public AccountInfoPart3 setSex(Integer sex) {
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

	public AccountInfoPart3 setBirthday(Integer birthday) {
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

	public AccountInfoPart3 setProvince(Integer province) {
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

	public AccountInfoPart3 setCity(Integer city) {
		this.city = city;
		return this;
	}

	// homeProvince

	public boolean hasHomeProvince() {
		return homeProvince != null;
	}

	public Integer getHomeProvince() {
		return homeProvince == null ? 0 : homeProvince;
	}

	public AccountInfoPart3 setHomeProvince(Integer homeProvince) {
		this.homeProvince = homeProvince;
		return this;
	}

	// homeCity

	public boolean hasHomeCity() {
		return homeCity != null;
	}

	public Integer getHomeCity() {
		return homeCity == null ? 0 : homeCity;
	}

	public AccountInfoPart3 setHomeCity(Integer homeCity) {
		this.homeCity = homeCity;
		return this;
	}

	// mobile

	public boolean hasMobile() {
		return mobile != null;
	}

	public String getMobile() {
		return mobile == null ? "" : mobile;
	}

	public AccountInfoPart3 setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}

	// email

	public boolean hasEmail() {
		return email != null;
	}

	public String getEmail() {
		return email == null ? "" : email;
	}

	public AccountInfoPart3 setEmail(String email) {
		this.email = email;
		return this;
	}

	// idCardNumber

	public boolean hasIdCardNumber() {
		return idCardNumber != null;
	}

	public String getIdCardNumber() {
		return idCardNumber == null ? "" : idCardNumber;
	}

	public AccountInfoPart3 setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
		return this;
	}

	// marital

	public boolean hasMarital() {
		return marital != null;
	}

	public Integer getMarital() {
		return marital == null ? 0 : marital;
	}

	public AccountInfoPart3 setMarital(Integer marital) {
		this.marital = marital;
		return this;
	}

	// style

	public boolean hasStyle() {
		return style != null;
	}

	public Integer getStyle() {
		return style == null ? 0 : style;
	}

	public AccountInfoPart3 setStyle(Integer style) {
		this.style = style;
		return this;
	}

	// blood

	public boolean hasBlood() {
		return blood != null;
	}

	public Integer getBlood() {
		return blood == null ? 0 : blood;
	}

	public AccountInfoPart3 setBlood(Integer blood) {
		this.blood = blood;
		return this;
	}

	// desc

	public boolean hasDesc() {
		return desc != null;
	}

	public String getDesc() {
		return desc == null ? "" : desc;
	}

	public AccountInfoPart3 setDesc(String desc) {
		this.desc = desc;
		return this;
	}

	// partnerId

	public boolean hasPartnerId() {
		return partnerId != null;
	}

	public String getPartnerId() {
		return partnerId == null ? "" : partnerId;
	}

	public AccountInfoPart3 setPartnerId(String partnerId) {
		this.partnerId = partnerId;
		return this;
	}

	// partnerChannel

	public boolean hasPartnerChannel() {
		return partnerChannel != null;
	}

	public Integer getPartnerChannel() {
		return partnerChannel == null ? 0 : partnerChannel;
	}

	public AccountInfoPart3 setPartnerChannel(Integer partnerChannel) {
		this.partnerChannel = partnerChannel;
		return this;
	}

	// renrenSchool

	public boolean hasRenrenSchool() {
		return renrenSchool != null;
	}

	public String getRenrenSchool() {
		return renrenSchool == null ? "" : renrenSchool;
	}

	public AccountInfoPart3 setRenrenSchool(String renrenSchool) {
		this.renrenSchool = renrenSchool;
		return this;
	}

	/**
	 * Java serialization hook: merges a length-delimited protostuff message from the stream into
	 * this object, using the object itself as schema. Fields already set but absent from the
	 * stream are kept.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	/**
	 * Writes this object through writeTo as a length-delimited protostuff message.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<AccountInfoPart3> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Gives the schema a fresh empty instance to fill when reading a new message.
	 */
	public AccountInfoPart3 newMessage() {
		return new AccountInfoPart3();
	}

	public Class<AccountInfoPart3> typeClass() {
		return AccountInfoPart3.class;
	}

	public String messageName() {
		return AccountInfoPart3.class.getSimpleName();
	}

	public String messageFullName() {
		return AccountInfoPart3.class.getName();
	}

	/**
	 * No field is required, so any instance, even an empty one, counts as complete.
	 */
	public boolean isInitialized(AccountInfoPart3 message) {
		return true;
	}

	/**
	 * Reads field numbers until 0, which marks the end of the message. A field that occurs twice
	 * keeps the value read last, and any number not matched by a case goes to handleUnknownField
	 * instead of being stored.
	 */
	public void mergeFrom(Input input, AccountInfoPart3 message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.image = input.readUInt32();
				break;
			case 20:
				// A string read here replaces any previous value; an empty string read from the
				// stream still counts as set.
				message.nick = input.readString();
				break;
			case 30:
				message.sex = input.readUInt32();
				break;
			case 40:
				message.birthday = input.readUInt32();
				break;
			case 50:
				message.province = input.readUInt32();
				break;
			case 60:
				message.city = input.readUInt32();
				break;
			case 70:
				message.homeProvince = input.readUInt32();
				break;
			case 80:
				message.homeCity = input.readUInt32();
				break;
			case 90:
				message.mobile = input.readString();
				break;
			case 100:
				message.email = input.readString();
				break;
			case 110:
				message.idCardNumber = input.readString();
				break;
			case 120:
				message.marital = input.readUInt32();
				break;
			case 130:
				message.style = input.readUInt32();
				break;
			case 140:
				message.blood = input.readUInt32();
				break;
			case 150:
				message.desc = input.readString();
				break;
			case 160:
				message.partnerId = input.readString();
				break;
			case 170:
				message.partnerChannel = input.readUInt32();
				break;
			case 180:
				message.renrenSchool = input.readString();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Emits only non-null fields, in ascending field-number order. The false argument marks each
	 * as a single, non-repeated value.
	 */
	public void writeTo(Output output, AccountInfoPart3 message) throws IOException {
		if (message.image != null)
			output.writeUInt32(10, message.image, false);
		if (message.nick != null)
			output.writeString(20, message.nick, false);
		if (message.sex != null)
			output.writeUInt32(30, message.sex, false);
		if (message.birthday != null)
			output.writeUInt32(40, message.birthday, false);
		if (message.province != null)
			output.writeUInt32(50, message.province, false);
		if (message.city != null)
			output.writeUInt32(60, message.city, false);
		if (message.homeProvince != null)
			output.writeUInt32(70, message.homeProvince, false);
		if (message.homeCity != null)
			output.writeUInt32(80, message.homeCity, false);
		if (message.mobile != null)
			output.writeString(90, message.mobile, false);
		if (message.email != null)
			output.writeString(100, message.email, false);
		if (message.idCardNumber != null)
			output.writeString(110, message.idCardNumber, false);
		if (message.marital != null)
			output.writeUInt32(120, message.marital, false);
		if (message.style != null)
			output.writeUInt32(130, message.style, false);
		if (message.blood != null)
			output.writeUInt32(140, message.blood, false);
		if (message.desc != null)
			output.writeString(150, message.desc, false);
		if (message.partnerId != null)
			output.writeString(160, message.partnerId, false);
		if (message.partnerChannel != null)
			output.writeUInt32(170, message.partnerChannel, false);
		if (message.renrenSchool != null)
			output.writeString(180, message.renrenSchool, false);
	}

	/**
	 * Field names are just the decimal field numbers: 30 maps to "30" and back. getFieldNumber
	 * throws NumberFormatException for a name like "sex".
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
