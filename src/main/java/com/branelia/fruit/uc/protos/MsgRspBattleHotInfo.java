/*
 * Carries a list of BattleHotInfo entries under repeated tag 10 and is its own protostuff Schema.
 * mergeFrom builds a new BattleHotInfo for each tag 10 through that type's schema and appends it
 * until field number 0, while writeTo writes every non-null entry as a nested object; readExternal
 * and writeExternal reuse these methods for Java serialization over a length-delimited graph
 * stream.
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

public final class MsgRspBattleHotInfo implements Externalizable, Message<MsgRspBattleHotInfo>,
		Schema<MsgRspBattleHotInfo> {

	public static Schema<MsgRspBattleHotInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspBattleHotInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspBattleHotInfo DEFAULT_INSTANCE = new MsgRspBattleHotInfo();

	/**
	 * Stays null until set or until the first tag 10 is read, which is what hasInfos reports.
	 */
	private List<BattleHotInfo> infos;

	public MsgRspBattleHotInfo() {
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<BattleHotInfo> getInfosList() {
		// The empty list returned for an absent field is not stored in the message.
		return infos == null ? new ArrayList<BattleHotInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public BattleHotInfo getInfos(int index) {
		return infos == null ? null : infos.get(index);
	}

	public MsgRspBattleHotInfo setInfosList(List<BattleHotInfo> infos) {
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspBattleHotInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspBattleHotInfo newMessage() {
		return new MsgRspBattleHotInfo();
	}

	public Class<MsgRspBattleHotInfo> typeClass() {
		return MsgRspBattleHotInfo.class;
	}

	public String messageName() {
		return MsgRspBattleHotInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspBattleHotInfo.class.getName();
	}

	public boolean isInitialized(MsgRspBattleHotInfo message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspBattleHotInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				if (message.infos == null)
					message.infos = new ArrayList<BattleHotInfo>();
				// Passing null makes mergeObject create a fresh entry, so each tag 10 becomes a
				// separate element instead of merging into the previous one.
				message.infos.add(input.mergeObject(null,
						BattleHotInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspBattleHotInfo message) throws IOException {
		if (message.infos != null) {
			for (BattleHotInfo infos : message.infos) {
				// true marks the field as repeated; null entries are dropped, so the list read
				// back can be shorter than the one written.
				if (infos != null)
					output.writeObject(10, infos, BattleHotInfo.getSchema(), true);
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
