/*
 * Carries a list of ManorInfo entries and serves as its own protostuff schema, so one class holds
 * the data and knows how to encode it. getSchema, getDefaultInstance and cachedSchema all hand out
 * the shared DEFAULT_INSTANCE. writeTo emits each non-null entry under field 10, and mergeFrom
 * reads field-10 entries until it sees field number 0, appending each one to the list.
 * readExternal and writeExternal route Java serialization through those same two methods via
 * GraphIOUtil, with this object acting as both message and schema.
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

public final class MsgRegionManorQueryRsp implements Externalizable, Message<MsgRegionManorQueryRsp>,
		Schema<MsgRegionManorQueryRsp> {

	public static Schema<MsgRegionManorQueryRsp> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRegionManorQueryRsp getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by every caller of getSchema, getDefaultInstance and cachedSchema. The schema methods
	 * work only on their message argument, so this instance's own list should stay unset, or every
	 * caller would see it.
	 */
	static final MsgRegionManorQueryRsp DEFAULT_INSTANCE = new MsgRegionManorQueryRsp();

	private List<ManorInfo> infos;

	public MsgRegionManorQueryRsp() {
	}

	// infos

	public boolean hasInfos() {
		return infos != null;
	}

	public List<ManorInfo> getInfosList() {
		// When the list is unset, the empty list returned here is not stored, so adding to it
		// changes nothing. Call setInfosList first to get a list that the message keeps.
		return infos == null ? new ArrayList<ManorInfo>() : infos;
	}

	public int getInfosCount() {
		return infos == null ? 0 : infos.size();
	}

	public ManorInfo getInfos(int index) {
		// Returns null only when no list is set. An out-of-range index on a set list throws from
		// List.get.
		return infos == null ? null : infos.get(index);
	}

	public MsgRegionManorQueryRsp setInfosList(List<ManorInfo> infos) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show up in the
		// message.
		this.infos = infos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRegionManorQueryRsp> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRegionManorQueryRsp newMessage() {
		return new MsgRegionManorQueryRsp();
	}

	public Class<MsgRegionManorQueryRsp> typeClass() {
		return MsgRegionManorQueryRsp.class;
	}

	public String messageName() {
		return MsgRegionManorQueryRsp.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRegionManorQueryRsp.class.getName();
	}

	public boolean isInitialized(MsgRegionManorQueryRsp message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRegionManorQueryRsp message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Entries are appended, so merging a second input onto the same message adds to
				// the existing list rather than replacing it.
				if (message.infos == null)
					message.infos = new ArrayList<ManorInfo>();
				message.infos.add(input.mergeObject(null,
						ManorInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRegionManorQueryRsp message) throws IOException {
		if (message.infos != null) {
			for (ManorInfo infos : message.infos) {
				// Null entries are skipped, so a list of three with one null reads back as two.
				if (infos != null)
					output.writeObject(10, infos, ManorInfo.getSchema(), true);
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
