/*
 * Wraps one nested BaseQuestInfo under tag 10 and acts as its own protostuff schema. Encoding of
 * the nested object is passed on to BaseQuestInfo's schema, both when reading and when writing.
 * readExternal and writeExternal use the same schema through GraphIOUtil's delimited format.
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

/**
 * The info of ExQuestInfo (not model.QuestInfo).
 */
public final class QuestInfo implements Externalizable, Message<QuestInfo>,
		Schema<QuestInfo> {

	public static Schema<QuestInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static QuestInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final QuestInfo DEFAULT_INSTANCE = new QuestInfo();

	private BaseQuestInfo bi;

	public QuestInfo() {
	}

	// bi

	public boolean hasBi() {
		return bi != null;
	}

	public BaseQuestInfo getBi() {
		// When bi is unset, this returns a fresh empty BaseQuestInfo that is not stored, so edits
		// made to it are lost. Use setBi to attach one.
		return bi == null ? new BaseQuestInfo() : bi;
	}

	public QuestInfo setBi(BaseQuestInfo bi) {
		this.bi = bi;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<QuestInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public QuestInfo newMessage() {
		return new QuestInfo();
	}

	public Class<QuestInfo> typeClass() {
		return QuestInfo.class;
	}

	public String messageName() {
		return QuestInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return QuestInfo.class.getName();
	}

	public boolean isInitialized(QuestInfo message) {
		return true;
	}

	public void mergeFrom(Input input, QuestInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The current bi is passed in, so a second tag 10 is merged into the existing
				// object instead of replacing it. When bi is null, the schema creates a new one.
				message.bi = input.mergeObject(message.bi,
						BaseQuestInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, QuestInfo message) throws IOException {
		if (message.bi != null)
			output.writeObject(10, message.bi, BaseQuestInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
