/*
 * Carries a response holding a list of MachinePlayStatInfo entries and serializes it with
 * protostuff, the class being its own Schema. Every entry is a separate tag 10 record on the wire:
 * mergeFrom appends one element per record, and writeTo emits one record per non-null element. The
 * list is created only when the first record is read, so with no records it stays null and
 * hasInfos reports false.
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

public final class MsgRspMachinePlayStatData implements Externalizable, Message<MsgRspMachinePlayStatData>,
		Schema<MsgRspMachinePlayStatData> {

	public static Schema<MsgRspMachinePlayStatData> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspMachinePlayStatData getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspMachinePlayStatData DEFAULT_INSTANCE = new MsgRspMachinePlayStatData();

	private List<MachinePlayStatInfo> infos;

	public MsgRspMachinePlayStatData() {
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<MachinePlayStatInfo> getInfosList() {
		// An unset list yields a new empty list that is not linked to this message, so adding to
		// it has no effect; once set, the stored list itself is returned and edits to it change
		// what is written.
		return infos == null ? new ArrayList<MachinePlayStatInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public MachinePlayStatInfo getInfos(int index) {
		// Returns null for any index while the list is unset; otherwise List.get throws
		// IndexOutOfBoundsException outside 0..size-1.
		return infos == null ? null : infos.get(index);
	}

	public MsgRspMachinePlayStatData setInfosList(List<MachinePlayStatInfo> infos) {
		// Keeps the caller's list by reference, without a copy.
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspMachinePlayStatData> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspMachinePlayStatData newMessage() {
		return new MsgRspMachinePlayStatData();
	}

	public Class<MsgRspMachinePlayStatData> typeClass() {
		return MsgRspMachinePlayStatData.class;
	}

	public String messageName() {
		return MsgRspMachinePlayStatData.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspMachinePlayStatData.class.getName();
	}

	public boolean isInitialized(MsgRspMachinePlayStatData message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspMachinePlayStatData message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				if (message.infos == null)
					message.infos = new ArrayList<MachinePlayStatInfo>();
				// Passing null makes mergeObject build a new element each time, so two tag 10
				// records become two entries; reading into a message that already has a list
				// appends to it.
				message.infos.add(input.mergeObject(null,
						MachinePlayStatInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspMachinePlayStatData message) throws IOException {
		if (message.infos != null) {
			for (MachinePlayStatInfo infos : message.infos) {
				// Null elements are skipped, so the list [a, null, b] writes two records and reads
				// back with size 2, moving b from index 2 to index 1.
				if (infos != null)
					output.writeObject(10, infos, MachinePlayStatInfo.getSchema(), true);
			}
		}
	}

	/**
	 * Field names are the decimal tag numbers, so 10 maps to "10" and back.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
