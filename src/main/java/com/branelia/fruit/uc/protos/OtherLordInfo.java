/*
 * Describes a lord as five optional fields tagged 10 through 50: four unsigned integers and one
 * string title. Each field stays null until it is set or read. Getters fall back to 0 or an empty
 * string, and the has methods report whether a value is really present. DEFAULT_INSTANCE is the
 * schema used by both mergeFrom and writeTo, which must agree on every tag and wire type.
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

public final class OtherLordInfo implements Externalizable, Message<OtherLordInfo>,
		Schema<OtherLordInfo> {

	public static Schema<OtherLordInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static OtherLordInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema; it is a mutable message, so
	 * setting fields on it affects every caller.
	 */
	static final OtherLordInfo DEFAULT_INSTANCE = new OtherLordInfo();

	private Integer id;
	private Integer militaryRank;
	private String title;
	private Integer unitCount;
	private Integer fiefCount;

	public OtherLordInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Integer getId() {
		return id == null ? 0 : id;
	}

	public OtherLordInfo setId(Integer id) {
		this.id = id;
		return this;
	}

	// militaryRank

	public boolean hasMilitaryRank() {
		return militaryRank != null;
	}

	public Integer getMilitaryRank() {
		return militaryRank == null ? 0 : militaryRank;
	}

	public OtherLordInfo setMilitaryRank(Integer militaryRank) {
		this.militaryRank = militaryRank;
		return this;
	}

	// title

	public boolean hasTitle() {
		return title != null;
	}

	public String getTitle() {
		// An unset title reads as an empty string; hasTitle tells whether one was sent.
		return title == null ? "" : title;
	}

	public OtherLordInfo setTitle(String title) {
		this.title = title;
		return this;
	}

	// unitCount

	public boolean hasUnitCount() {
		return unitCount != null;
	}

	public Integer getUnitCount() {
		return unitCount == null ? 0 : unitCount;
	}

	public OtherLordInfo setUnitCount(Integer unitCount) {
		this.unitCount = unitCount;
		return this;
	}

	// fiefCount

	public boolean hasFiefCount() {
		return fiefCount != null;
	}

	public Integer getFiefCount() {
		return fiefCount == null ? 0 : fiefCount;
	}

	public OtherLordInfo setFiefCount(Integer fiefCount) {
		this.fiefCount = fiefCount;
		return this;
	}

	/**
	 * Runs Java deserialization through mergeFrom, merging into whatever fields this object
	 * already holds.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<OtherLordInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public OtherLordInfo newMessage() {
		return new OtherLordInfo();
	}

	public Class<OtherLordInfo> typeClass() {
		return OtherLordInfo.class;
	}

	public String messageName() {
		return OtherLordInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return OtherLordInfo.class.getName();
	}

	public boolean isInitialized(OtherLordInfo message) {
		return true;
	}

	public void mergeFrom(Input input, OtherLordInfo message) throws IOException {
		// Loops until readFieldNumber yields 0, the end of the message; if a tag appears twice,
		// the later value overwrites the earlier one.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt32();
				break;
			case 20:
				message.militaryRank = input.readUInt32();
				break;
			case 30:
				// Read as a string, matching writeString for tag 30; the other tags here are
				// unsigned integers.
				message.title = input.readString();
				break;
			case 40:
				message.unitCount = input.readUInt32();
				break;
			case 50:
				message.fiefCount = input.readUInt32();
				break;
			default:
				// Tags this class does not know are passed back to the input to skip, so a stream
				// carrying extra tags still parses.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, OtherLordInfo message) throws IOException {
		// Each field is written only when non-null, in ascending tag order.
		if (message.id != null)
			output.writeUInt32(10, message.id, false);
		if (message.militaryRank != null)
			output.writeUInt32(20, message.militaryRank, false);
		if (message.title != null)
			output.writeString(30, message.title, false);
		if (message.unitCount != null)
			output.writeUInt32(40, message.unitCount, false);
		if (message.fiefCount != null)
			output.writeUInt32(50, message.fiefCount, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
