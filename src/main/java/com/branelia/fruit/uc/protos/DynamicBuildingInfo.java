/*
 * Holds up to three numeric values and a list of BuildingStatusInfo entries, and is its own
 * protostuff Message and Schema. mergeFrom reads tags 10, 60, 61 and 70 into the fields, and
 * writeTo writes the non-null ones back under the same tags. readExternal and writeExternal route
 * Java serialization through both.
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

public final class DynamicBuildingInfo implements Externalizable,
		Message<DynamicBuildingInfo>, Schema<DynamicBuildingInfo> {

	public static Schema<DynamicBuildingInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static DynamicBuildingInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance returned as the Schema; the schema methods work only on their message
	 * argument, never on this instance's fields.
	 */
	static final DynamicBuildingInfo DEFAULT_INSTANCE = new DynamicBuildingInfo();

	private Long id;
	private Integer flag;
	private Long presentLogid;
	private List<BuildingStatusInfo> sis;

	public DynamicBuildingInfo() {

	}

	// getters and setters

	public boolean hasId() {
		return id != null;
	}

	// id
	public Long getId() {
		// Returns 0 when unset; only hasId tells an absent id from an explicit zero.
		return id == null ? 0 : id;
	}

	public DynamicBuildingInfo setId(Long id) {
		this.id = id;
		return this;
	}
	// flag

	public boolean hasFlag() {
		return flag != null;
	}

	public Integer getFlag() {
		return flag == null ? 0 : flag;
	}

	public DynamicBuildingInfo setFlag(Integer flag) {
		this.flag = flag;
		return this;
	}
	// presentLogid

	public boolean hasPresentLogid() {
		return presentLogid != null;
	}

	public Long getPresentLogid() {
		return presentLogid == null ? 0 : presentLogid;
	}

	public DynamicBuildingInfo setPresentLogid(Long presentLogid) {
		this.presentLogid = presentLogid;
		return this;
	}
	// sis

	public boolean hasSis() {
		return sis != null;
	}

	public List<BuildingStatusInfo> getSisList() {
		// An unset list yields a new empty list that is not stored, so adding to it changes
		// nothing.
		return sis == null ? new ArrayList() : sis;
	}

	public int getSisCount() {
		return sis == null ? 0 : sis.size();
	}

	/**
	 * Null for any index while the list is unset; otherwise List.get throws on an out-of-range
	 * index.
	 */
	public BuildingStatusInfo getSis(int index) {
		return sis == null ? null : sis.get(index);

	}

	public DynamicBuildingInfo setSisList(List<BuildingStatusInfo> sis) {
		this.sis = sis;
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

	public Schema<DynamicBuildingInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public DynamicBuildingInfo newMessage() {
		return new DynamicBuildingInfo();
	}

	public Class<DynamicBuildingInfo> typeClass() {
		return DynamicBuildingInfo.class;
	}

	public String messageName() {
		return DynamicBuildingInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return DynamicBuildingInfo.class.getName();
	}

	public boolean isInitialized(DynamicBuildingInfo message) {
		return true;
	}

	public void mergeFrom(Input input, DynamicBuildingInfo message)
			throws IOException {
		// Loops until readFieldNumber returns 0 at message end; scalar tags overwrite, but tag 70
		// appends, so merging twice accumulates entries.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt64();
				break;
			case 60:
				message.flag = input.readUInt32();
				break;
			case 61:
				message.presentLogid = input.readUInt64();
				break;
			case 70:
				if (message.sis == null)
					message.sis = new ArrayList();
				message.sis
						.add(input.mergeObject(null, BuildingStatusInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, DynamicBuildingInfo message)
			throws IOException {
		// Null fields are omitted, so hasX stays false after a round trip.
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.flag != null)
			output.writeUInt32(60, message.flag, false);
		if (message.presentLogid != null)
			output.writeUInt64(61, message.presentLogid, false);
		if (message.sis != null) {
			for (BuildingStatusInfo sis : message.sis) {
				// Null elements are skipped, so [a, null, b] reads back as [a, b]; true marks the
				// field as repeated.
				if (sis != null)
					output.writeObject(70, sis, BuildingStatusInfo.getSchema(),
							true);
			}
		}
	}

	/**
	 * Names are the decimal tag numbers, so 61 maps to "61"; a non-numeric name makes
	 * getFieldNumber throw NumberFormatException.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
