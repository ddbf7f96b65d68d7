/*
 * Pairs a DataCtrl under tag 10 with a BattleInfo under tag 20 and serves as its own protostuff
 * schema. Callers set either part through the chained setters. writeTo emits only the parts that
 * are non-null, and mergeFrom rebuilds or merges each part through its own schema. readExternal
 * and writeExternal route Java serialization through the same delimited protostuff encoding.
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

public final class ExBattleInfo implements Externalizable, Message<ExBattleInfo>,
		Schema<ExBattleInfo> {

	public static Schema<ExBattleInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExBattleInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ExBattleInfo DEFAULT_INSTANCE = new ExBattleInfo();

	private DataCtrl ctrl;
	private BattleInfo info;

	public ExBattleInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// When ctrl is unset, this hands back a new DataCtrl that the message does not keep, so
		// hasCtrl stays false and changes to it are lost.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExBattleInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public BattleInfo getInfo() {
		// Gives a detached BattleInfo when info is unset, in the same way as getCtrl.
		return info == null ? new BattleInfo() : info;
	}

	public ExBattleInfo setInfo(BattleInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes a length-prefixed message that only readExternal reads back.
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExBattleInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExBattleInfo newMessage() {
		return new ExBattleInfo();
	}

	public Class<ExBattleInfo> typeClass() {
		return ExBattleInfo.class;
	}

	public String messageName() {
		return ExBattleInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExBattleInfo.class.getName();
	}

	public boolean isInitialized(ExBattleInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExBattleInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// mergeObject fills the existing ctrl if set and otherwise creates a DataCtrl, so
				// a later tag 10 adds fields instead of replacing the object.
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						BattleInfo.getSchema());
				break;
			default:
				// Unknown tags are skipped by the input rather than stopping the decode.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ExBattleInfo message) throws IOException {
		// Only non-null parts are written, each as a single nested message.
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, BattleInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Field names are tag numbers as text; for example, 10 gives "10".
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
