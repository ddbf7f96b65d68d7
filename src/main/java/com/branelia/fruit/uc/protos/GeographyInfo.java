/*
 * Stores a single optional unsigned 32-bit province value as a protostuff message that is its own
 * schema. readExternal and writeExternal pass this object to GraphIOUtil as message and schema,
 * and GraphIOUtil calls mergeFrom and writeTo. A null province means unset: it is not written, and
 * getProvince reports it as 0.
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

public final class GeographyInfo implements Externalizable, Message<GeographyInfo>,
		Schema<GeographyInfo> {

	public static Schema<GeographyInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static GeographyInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final GeographyInfo DEFAULT_INSTANCE = new GeographyInfo();

	private Integer province;

	public GeographyInfo() {
	}

	// province

	public boolean hasProvince() {
		return province != null;
	}

	public Integer getProvince() {
		// An unset province and a province of 0 both return 0 here; only hasProvince separates
		// them.
		return province == null ? 0 : province;
	}

	public GeographyInfo setProvince(Integer province) {
		this.province = province;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<GeographyInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public GeographyInfo newMessage() {
		return new GeographyInfo();
	}

	public Class<GeographyInfo> typeClass() {
		return GeographyInfo.class;
	}

	public String messageName() {
		return GeographyInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return GeographyInfo.class.getName();
	}

	public boolean isInitialized(GeographyInfo message) {
		return true;
	}

	public void mergeFrom(Input input, GeographyInfo message) throws IOException {
		// Reads tag 10 as an unsigned 32-bit varint, passes any other tag to handleUnknownField,
		// and stops at tag 0.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.province = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, GeographyInfo message) throws IOException {
		// Writes province under tag 10 only when it is non-null, so an empty message serializes
		// with no fields.
		if (message.province != null)
			output.writeUInt32(10, message.province, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
