/*
 * Groups a DataCtrl, an ExAccountInfo and an ExRoleInfo, and is its own protostuff Message and
 * Schema. mergeFrom reads tags 10, 20 and 30 into those fields, and writeTo writes the non-null
 * ones under the same tags. Java serialization goes through both via readExternal and
 * writeExternal.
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

public final class ExUserInfo implements Externalizable, Message<ExUserInfo>,
		Schema<ExUserInfo> {

	public static Schema<ExUserInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExUserInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance returned by getSchema and cachedSchema.
	 */
	static final ExUserInfo DEFAULT_INSTANCE = new ExUserInfo();

	private DataCtrl ctrl;
	private ExAccountInfo accountInfo;
	private ExRoleInfo roleInfo;

	public ExUserInfo() {

	}

	// getters and setters

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExUserInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}
	// accountInfo

	public boolean hasAccountInfo() {
		return accountInfo != null;
	}

	public ExAccountInfo getAccountInfo() {
		// Unset yields a new ExAccountInfo that is not stored; only hasAccountInfo shows whether
		// one is present.
		return accountInfo == null ? new ExAccountInfo() : accountInfo;
	}

	public ExUserInfo setAccountInfo(ExAccountInfo accountInfo) {
		this.accountInfo = accountInfo;
		return this;
	}
	// roleInfo

	public boolean hasRoleInfo() {
		return roleInfo != null;
	}

	public ExRoleInfo getRoleInfo() {
		return roleInfo == null ? new ExRoleInfo() : roleInfo;
	}

	public ExUserInfo setRoleInfo(ExRoleInfo roleInfo) {
		this.roleInfo = roleInfo;
		return this;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		// Merges a length-delimited protostuff message into this instance; Externalizable needs
		// the public no-argument constructor to create the instance first.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<ExUserInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExUserInfo newMessage() {
		return new ExUserInfo();
	}

	public Class<ExUserInfo> typeClass() {
		return ExUserInfo.class;
	}

	public String messageName() {
		return ExUserInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExUserInfo.class.getName();
	}

	/**
	 * Always true: no field is required.
	 */
	public boolean isInitialized(ExUserInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExUserInfo message) throws IOException {
		// Runs until readFieldNumber returns 0 at message end; tags other than 10, 20 and 30 are
		// passed to handleUnknownField to be skipped.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Merges into any existing ctrl rather than replacing it, so a repeated tag 10
				// combines both occurrences' fields.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;

			case 20:
				message.accountInfo = input.mergeObject(message.accountInfo,
						ExAccountInfo.getSchema());
				break;

			case 30:
				message.roleInfo = input.mergeObject(message.roleInfo,
						ExRoleInfo.getSchema());
				break;

			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExUserInfo message) throws IOException {
		// Only non-null parts are written, in tag order 10, 20, 30.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);

		if (message.accountInfo != null)
			output.writeObject(20, message.accountInfo,
					ExAccountInfo.getSchema(), false);

		if (message.roleInfo != null)
			output.writeObject(30, message.roleInfo, ExRoleInfo.getSchema(),
					false);

	}

	/**
	 * Names are the tag numbers as text, so 30 and "30" map to each other; a non-numeric name
	 * throws NumberFormatException.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
