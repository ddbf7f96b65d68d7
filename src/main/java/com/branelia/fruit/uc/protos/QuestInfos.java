/*
 * Carries an optional DataCtrl under tag 10 and a repeated list of ExQuestInfo under tag 20, and
 * acts as its own protostuff schema. Nested messages are read and written through the schemas of
 * their own classes. mergeFrom keeps going until field number 0. An absent list stays null rather
 * than empty, and hasInfos relies on that. Java serialization goes through the same methods by way
 * of GraphIOUtil.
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
import java.util.ArrayList;
import java.util.List;

public final class QuestInfos implements Externalizable, Message<QuestInfos>,
		Schema<QuestInfos> {

	public static Schema<QuestInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static QuestInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final QuestInfos DEFAULT_INSTANCE = new QuestInfos();

	private DataCtrl ctrl;
	private List<ExQuestInfo> infos;

	public QuestInfos() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// The DataCtrl returned for an unset ctrl is new and not stored, so changes made to it
		// never reach this message.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public QuestInfos setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<ExQuestInfo> getInfosList() {
		// The same applies here: adding to the list returned when infos is null does not change
		// the message. Build a list and pass it to setInfosList instead.
		return infos == null ? new ArrayList<ExQuestInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ExQuestInfo getInfos(int index) {
		// Returns null when no list is set. Otherwise List.get applies, so an index out of range
		// throws.
		return infos == null ? null : infos.get(index);
	}

	public QuestInfos setInfosList(List<ExQuestInfo> infos) {
		// The list is kept by reference, so later changes the caller makes to it show up in what
		// writeTo emits.
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<QuestInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public QuestInfos newMessage() {
		return new QuestInfos();
	}

	public Class<QuestInfos> typeClass() {
		return QuestInfos.class;
	}

	public String messageName() {
		return QuestInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return QuestInfos.class.getName();
	}

	public boolean isInitialized(QuestInfos message) {
		return true;
	}

	public void mergeFrom(Input input, QuestInfos message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.ctrl = input.mergeObject(message.ctrl,
						DataCtrl.getSchema());
				break;
			case 20:
				// The list is created only when the first tag 20 arrives, so a message with no
				// entries keeps infos null. Each occurrence appends a newly built element, because
				// null is passed to mergeObject.
				if (message.infos == null)
					message.infos = new ArrayList<ExQuestInfo>();
				message.infos.add(input.mergeObject(null,
						ExQuestInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, QuestInfos message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		// Null entries are skipped, so [a, null, b] is written as two elements and reads back with
		// a count of 2. The true flag marks the field as repeated.
		if (message.infos != null) {
			for (ExQuestInfo infos : message.infos) {
				if (infos != null)
					output.writeObject(20, infos, ExQuestInfo.getSchema(), true);
			}
		}
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
