/*
 * Holds three optional unsigned 32-bit values (area, staticVer, dynamicVer) and acts as its own
 * protostuff message and schema, so the shared DEFAULT_INSTANCE doubles as the schema object. Each
 * field stays null until set. The getters fall back to 0, while the has methods tell whether a
 * value was set. writeTo emits only non-null fields under tags 10, 20 and 30, and mergeFrom reads
 * them back in any order, so an unset field stays unset across a round trip. Java serialization
 * goes through readExternal and writeExternal, which delegate to these same schema methods.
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

public final class BuildingUpdateInfo implements Externalizable, Message<BuildingUpdateInfo>,
		Schema<BuildingUpdateInfo> {

	public static Schema<BuildingUpdateInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BuildingUpdateInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance returned by both getSchema and getDefaultInstance, so fields set on it would
	 * be seen by every caller of either accessor.
	 */
	static final BuildingUpdateInfo DEFAULT_INSTANCE = new BuildingUpdateInfo();

	private Integer area;
	private Integer staticVer;
	private Integer dynamicVer;

	public BuildingUpdateInfo() {
	}

	// area

	public boolean hasArea() {
		return area != null;
	}

	public Integer getArea() {
		// Returns 0 when unset, so getArea alone cannot tell an explicit 0 from an absent field;
		// use hasArea for that. For example, setArea(0) makes hasArea true, and writeTo then emits
		// tag 10 with value 0.
		return area == null ? 0 : area;
	}

	public BuildingUpdateInfo setArea(Integer area) {
		this.area = area;
		return this;
	}

	// staticVer

	public boolean hasStaticVer() {
		return staticVer != null;
	}

	public Integer getStaticVer() {
		return staticVer == null ? 0 : staticVer;
	}

	public BuildingUpdateInfo setStaticVer(Integer staticVer) {
		this.staticVer = staticVer;
		return this;
	}

	// dynamicVer

	public boolean hasDynamicVer() {
		return dynamicVer != null;
	}

	public Integer getDynamicVer() {
		return dynamicVer == null ? 0 : dynamicVer;
	}

	public BuildingUpdateInfo setDynamicVer(Integer dynamicVer) {
		this.dynamicVer = dynamicVer;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Reads the length-prefixed graph form written by writeExternal, so the two must be used
		// as a pair on the same stream.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BuildingUpdateInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BuildingUpdateInfo newMessage() {
		return new BuildingUpdateInfo();
	}

	public Class<BuildingUpdateInfo> typeClass() {
		return BuildingUpdateInfo.class;
	}

	public String messageName() {
		return BuildingUpdateInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BuildingUpdateInfo.class.getName();
	}

	public boolean isInitialized(BuildingUpdateInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BuildingUpdateInfo message) throws IOException {
		// readFieldNumber returns 0 at the end of the message, and that is the only way out of
		// this loop. A later occurrence of the same tag overwrites the earlier value.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt32 yields a Java int, so wire values above Integer.MAX_VALUE come back
				// negative.
				message.area = input.readUInt32();
				break;
			case 20:
				message.staticVer = input.readUInt32();
				break;
			case 30:
				message.dynamicVer = input.readUInt32();
				break;
			default:
				// Tags other than 10, 20 and 30 are handed to the input to skip, so messages
				// carrying extra fields still decode.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BuildingUpdateInfo message) throws IOException {
		// Null fields are skipped rather than written as 0, which keeps the has flag false after
		// decoding; false marks each as a single, non-repeated value.
		if (message.area != null)
			output.writeUInt32(10, message.area, false);
		if (message.staticVer != null)
			output.writeUInt32(20, message.staticVer, false);
		if (message.dynamicVer != null)
			output.writeUInt32(30, message.dynamicVer, false);
	}

	public String getFieldName(int number) {
		// Field names are just tag numbers as text; for example, 20 maps to "20", and
		// getFieldNumber parses it back. A non-numeric name makes Integer.parseInt throw
		// NumberFormatException.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
