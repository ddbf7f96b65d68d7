/*
 * Holds one optional unsigned 32-bit userid under field number 10 and serializes it with
 * protostuff, with the class serving as its own Schema. A null userid is left out on write and
 * read as 0 by getUserid, with hasUserid telling the two apart. Java serialization runs through
 * GraphIOUtil with this object as message and schema.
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

public final class UserPositionInfo implements Externalizable, Message<UserPositionInfo>,
		Schema<UserPositionInfo> {

	public static Schema<UserPositionInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static UserPositionInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Returned by getSchema, getDefaultInstance and cachedSchema, so setting userid on it would
	 * change the shared default.
	 */
	static final UserPositionInfo DEFAULT_INSTANCE = new UserPositionInfo();

	private Integer userid;

	public UserPositionInfo() {
	}

	// userid

	public boolean hasUserid() {
		return userid != null;
	}

	public Integer getUserid() {
		// Unset reads as 0, the same as an explicit 0; check hasUserid when the difference
		// matters.
		return userid == null ? 0 : userid;
	}

	public UserPositionInfo setUserid(Integer userid) {
		this.userid = userid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Reads a length-delimited graph-encoded message from the stream and merges it into this
		// object.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<UserPositionInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public UserPositionInfo newMessage() {
		return new UserPositionInfo();
	}

	public Class<UserPositionInfo> typeClass() {
		return UserPositionInfo.class;
	}

	public String messageName() {
		return UserPositionInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return UserPositionInfo.class.getName();
	}

	public boolean isInitialized(UserPositionInfo message) {
		return true;
	}

	public void mergeFrom(Input input, UserPositionInfo message) throws IOException {
		// Reads numbers until 0 ends the message; if field 10 appears twice, the later value
		// replaces the earlier.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt32 returns a Java int, so an unsigned id above 2147483647 is stored as a
				// negative number.
				message.userid = input.readUInt32();
				break;
			default:
				// Numbers other than 10 go to handleUnknownField and do not end the loop.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, UserPositionInfo message) throws IOException {
		// Field 10 is emitted only when userid is non-null, so an unset id and one cleared with
		// null encode the same.
		if (message.userid != null)
			output.writeUInt32(10, message.userid, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// Parses a decimal name to its field number, e.g. "10" gives 10; a non-numeric name throws
		// NumberFormatException.
		return Integer.parseInt(name);
	}
}
