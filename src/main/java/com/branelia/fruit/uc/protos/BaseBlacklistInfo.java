/*
 * Holds one optional user id and is its own protostuff schema, so the same object both carries the
 * data and reads and writes it. Java serialization goes through readExternal and writeExternal to
 * GraphIOUtil, which calls mergeFrom or writeTo on this object. An unset id is left off the wire
 * and reads back as unset rather than as 0.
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

public final class BaseBlacklistInfo implements Externalizable, Message<BaseBlacklistInfo>,
		Schema<BaseBlacklistInfo> {

	public static Schema<BaseBlacklistInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BaseBlacklistInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance that getSchema and cachedSchema also return as the schema, so setting a
	 * userid on it changes what every caller of getDefaultInstance sees.
	 */
	static final BaseBlacklistInfo DEFAULT_INSTANCE = new BaseBlacklistInfo();

	private Integer userid;

	/**
	 * Externalizable needs this public no-arg constructor, and newMessage uses it too.
	 */
	public BaseBlacklistInfo() {
	}

	// userid

	public boolean hasUserid() {
		return userid != null;
	}

	public Integer getUserid() {
		// An unset id reads as 0, so only hasUserid tells an unset id from a stored 0.
		return userid == null ? 0 : userid;
	}

	public BaseBlacklistInfo setUserid(Integer userid) {
		this.userid = userid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BaseBlacklistInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BaseBlacklistInfo newMessage() {
		return new BaseBlacklistInfo();
	}

	public Class<BaseBlacklistInfo> typeClass() {
		return BaseBlacklistInfo.class;
	}

	public String messageName() {
		return BaseBlacklistInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BaseBlacklistInfo.class.getName();
	}

	public boolean isInitialized(BaseBlacklistInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BaseBlacklistInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			// readFieldNumber yields 0 at the end of the message, which ends the loop; unknown
			// numbers go to handleUnknownField.
			case 0:
				return;
			case 10:
				message.userid = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BaseBlacklistInfo message) throws IOException {
		if (message.userid != null)
			output.writeUInt32(10, message.userid, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
