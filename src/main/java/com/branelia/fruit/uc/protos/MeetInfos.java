/*
 * Carries an optional DataCtrl under field 10 and a repeated list of ExMeetInfo under field 20,
 * and acts as its own protostuff schema. Reading walks the field numbers in mergeFrom: it merges
 * the single ctrl and appends one new list element for each field-20 entry. writeTo emits ctrl
 * first, then each non-null element. Java serialization reaches both methods through GraphIOUtil
 * in readExternal and writeExternal.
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

public final class MeetInfos implements Externalizable, Message<MeetInfos>,
		Schema<MeetInfos> {

	public static Schema<MeetInfos> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MeetInfos getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared schema and default object; any setter called on it changes it for every caller of
	 * getSchema or getDefaultInstance.
	 */
	static final MeetInfos DEFAULT_INSTANCE = new MeetInfos();

	private DataCtrl ctrl;
	private List<ExMeetInfo> infos;

	public MeetInfos() {
	}

	// ctrl

	public boolean hasCtrl() {
		return ctrl != null;
	}

	public DataCtrl getCtrl() {
		// An unset ctrl yields a new DataCtrl on each call that is never stored, so changes to it
		// do not reach the message.
		return ctrl == null ? new DataCtrl() : ctrl;
	}

	public MeetInfos setCtrl(DataCtrl ctrl) {
		this.ctrl = ctrl;
		return this;
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<ExMeetInfo> getInfosList() {
		// When infos is unset, this returns a new empty list that is not stored, so adding to it
		// does not change the message. Call setInfosList to attach a list.
		return infos == null ? new ArrayList<ExMeetInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ExMeetInfo getInfos(int index) {
		// Returns null whatever the index when the list is unset; otherwise List.get applies and
		// throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
		return infos == null ? null : infos.get(index);
	}

	public MeetInfos setInfosList(List<ExMeetInfo> infos) {
		// Stores the caller's list object itself, so later changes to that list show up in this
		// message and in what writeTo emits.
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MeetInfos> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MeetInfos newMessage() {
		return new MeetInfos();
	}

	public Class<MeetInfos> typeClass() {
		return MeetInfos.class;
	}

	public String messageName() {
		return MeetInfos.class.getSimpleName();
	}

	public String messageFullName() {
		return MeetInfos.class.getName();
	}

	public boolean isInitialized(MeetInfos message) {
		return true;
	}

	public void mergeFrom(Input input, MeetInfos message) throws IOException {
		// The loop runs until readFieldNumber returns 0, the end of this message.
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
				// The list is created only when the first field-20 entry arrives. A stream without
				// any keeps infos null, so hasInfos stays false rather than reporting an empty
				// list.
				if (message.infos == null)
					message.infos = new ArrayList<ExMeetInfo>();
				// Passing null makes mergeObject build a new ExMeetInfo for each entry, which is
				// appended in stream order.
				message.infos.add(input.mergeObject(null,
						ExMeetInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MeetInfos message) throws IOException {
		if (message.ctrl != null)
			output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);
		if (message.infos != null) {
			for (ExMeetInfo infos : message.infos) {
				// Null elements are skipped, so a list of three with one null reads back with two
				// entries.
				if (infos != null)
					output.writeObject(20, infos, ExMeetInfo.getSchema(), true);
			}
		}
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	/**
	 * Names are just the field numbers as text, so "20" gives 20; a name that is not a number
	 * throws NumberFormatException.
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
