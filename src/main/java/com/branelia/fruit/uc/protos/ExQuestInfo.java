/*
 * Pairs a DataCtrl with a QuestInfo as a protostuff message that implements its own Schema. Tag 10
 * holds the DataCtrl and tag 20 the QuestInfo. writeTo writes the set ones, and mergeFrom merges
 * incoming tags through each nested schema. Java serialization goes through GraphIOUtil into the
 * same methods.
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

public final class ExQuestInfo implements Externalizable, Message<ExQuestInfo>,
		Schema<ExQuestInfo> {

	public static Schema<ExQuestInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ExQuestInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Returned by getSchema and cachedSchema; one instance serves as the schema for every message.
	 */
	static final ExQuestInfo DEFAULT_INSTANCE = new ExQuestInfo();

	private DataCtrl ctrl;
	private QuestInfo info;

	public ExQuestInfo() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public ExQuestInfo setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	/**
	 * An unset info yields a throwaway QuestInfo; it is not stored, so call setInfo to keep a
	 * value.
	 */
	public QuestInfo getInfo() {
		return info == null ? new QuestInfo() : info;
	}

	public ExQuestInfo setInfo(QuestInfo info) {
		this.info = info;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ExQuestInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ExQuestInfo newMessage() {
		return new ExQuestInfo();
	}

	public Class<ExQuestInfo> typeClass() {
		return ExQuestInfo.class;
	}

	public String messageName() {
		return ExQuestInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ExQuestInfo.class.getName();
	}

	/**
	 * With no required fields, every message, even an empty one, passes.
	 */
	public boolean isInitialized(ExQuestInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ExQuestInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			// mergeObject gets the existing ctrl, so a repeated tag 10 merges into it; a null ctrl
			// is replaced by a freshly built one.
			case 10:
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				message.info = input.mergeObject(message.info,
						QuestInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * A null field is left out entirely, so an empty ExQuestInfo writes no fields.
	 */
	public void writeTo(Output output, ExQuestInfo message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.info != null)
			output.writeObject(20, message.info, QuestInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
