/*
 * Carries a repeated list of BuildingInfo under field 10 and an optional unsigned 32-bit total
 * under field 20, and acts as its own protostuff schema. mergeFrom appends a new BuildingInfo for
 * each field-10 entry and sets total. writeTo emits the non-null list elements first, then total.
 * Nothing here ties total to the list size: the two are set and read independently.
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

public final class MsgBuildingInBagQueryRsp implements Externalizable, Message<MsgBuildingInBagQueryRsp>,
		Schema<MsgBuildingInBagQueryRsp> {

	public static Schema<MsgBuildingInBagQueryRsp> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgBuildingInBagQueryRsp getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema; setting the list or total on it
	 * changes it for every caller.
	 */
	static final MsgBuildingInBagQueryRsp DEFAULT_INSTANCE = new MsgBuildingInBagQueryRsp();

	private List<BuildingInfo> bis;
	private Integer total;

	public MsgBuildingInBagQueryRsp() {
	}

	// bis

	public boolean hasBis() {
		return bis != null;
	}

	public List<BuildingInfo> getBisList() {
		// When bis is unset, this returns a new empty list that is never stored, so adding to it
		// does not change the message.
		return bis == null ? new ArrayList<BuildingInfo>() : bis;
	}

	public int getBisCount() {
		// Counts the list actually held, which can differ from getTotal. For example, two entries
		// with total 50 gives a count of 2.
		return bis == null ? 0 : bis.size();
	}

	public BuildingInfo getBis(int index) {
		// Returns null whatever the index when the list is unset; otherwise List.get throws
		// IndexOutOfBoundsException for an index outside 0 to size minus 1.
		return bis == null ? null : bis.get(index);
	}

	public MsgBuildingInBagQueryRsp setBisList(List<BuildingInfo> bis) {
		// Stores the caller's list itself, so later changes to it show up in this message.
		this.bis = bis;
		return this;
	}

	// total

	public boolean hasTotal() {
		return total != null;
	}

	public Integer getTotal() {
		// Returns 0 when unset; hasTotal tells that apart from a total of 0 that was sent.
		return total == null ? 0 : total;
	}

	public MsgBuildingInBagQueryRsp setTotal(Integer total) {
		this.total = total;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgBuildingInBagQueryRsp> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgBuildingInBagQueryRsp newMessage() {
		return new MsgBuildingInBagQueryRsp();
	}

	public Class<MsgBuildingInBagQueryRsp> typeClass() {
		return MsgBuildingInBagQueryRsp.class;
	}

	public String messageName() {
		return MsgBuildingInBagQueryRsp.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgBuildingInBagQueryRsp.class.getName();
	}

	public boolean isInitialized(MsgBuildingInBagQueryRsp message) {
		return true;
	}

	public void mergeFrom(Input input, MsgBuildingInBagQueryRsp message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The list is created on the first field-10 entry only, so a response with no
				// buildings keeps hasBis false.
				if (message.bis == null)
					message.bis = new ArrayList<BuildingInfo>();
				// A null target makes mergeObject build a new BuildingInfo for each entry,
				// appended in stream order.
				message.bis.add(input.mergeObject(null,
						BuildingInfo.getSchema()));
				break;
			case 20:
				// The unsigned value is held in a signed Integer, so wire values above
				// Integer.MAX_VALUE read back negative.
				message.total = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgBuildingInBagQueryRsp message) throws IOException {
		if (message.bis != null) {
			for (BuildingInfo bis : message.bis) {
				// Null elements are skipped, so a list of four with one null is read back as
				// three.
				if (bis != null)
					output.writeObject(10, bis, BuildingInfo.getSchema(), true);
			}
		}
		if (message.total != null)
			output.writeUInt32(20, message.total, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// Field names are the numbers as text: "20" gives 20, and any other text throws
		// NumberFormatException.
		return Integer.parseInt(name);
	}
}
