/*
 * Holds five optional numbers for a farm entry and serializes them with protostuff, the class
 * acting as its own Schema so one shared default instance serves as both the empty message and the
 * codec. A field that is null counts as unset: getters substitute zero, hasX reports presence, and
 * writeTo emits only set fields under tags 10 to 50. mergeFrom reads those same tags back, and the
 * Externalizable methods send Java serialization through the same pair via GraphIOUtil. Tag
 * numbers and wire types in mergeFrom and writeTo must stay paired or data will not round-trip.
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

public final class BriefFarmInfo implements Externalizable, Message<BriefFarmInfo>,
		Schema<BriefFarmInfo> {

	public static Schema<BriefFarmInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BriefFarmInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Returned by getSchema, getDefaultInstance and cachedSchema alike, so setting fields on it
	 * changes what every caller of getDefaultInstance sees.
	 */
	static final BriefFarmInfo DEFAULT_INSTANCE = new BriefFarmInfo();

	private Long farmid;
	private Integer start;
	private Integer state;
	private Integer duration;
	private Integer advance;

	/**
	 * Externalizable needs this public no-arg constructor, and newMessage also uses it.
	 */
	public BriefFarmInfo() {
	}

	// farmid

	public boolean hasFarmid() {
		return farmid != null;
	}

	/**
	 * Returns 0 when unset, so only hasFarmid tells an absent id from an explicit 0.
	 */
	public Long getFarmid() {
		return farmid == null ? 0l : farmid;
	}

	public BriefFarmInfo setFarmid(Long farmid) {
		this.farmid = farmid;
		return this;
	}

	// start

	public boolean hasStart() {
		return start != null;
	}

	public Integer getStart() {
		return start == null ? 0 : start;
	}

	public BriefFarmInfo setStart(Integer start) {
		this.start = start;
		return this;
	}

	// state

	public boolean hasState() {
		return state != null;
	}

	public Integer getState() {
		return state == null ? 0 : state;
	}

	public BriefFarmInfo setState(Integer state) {
		this.state = state;
		return this;
	}

	// duration

	public boolean hasDuration() {
		return duration != null;
	}

	public Integer getDuration() {
		return duration == null ? 0 : duration;
	}

	public BriefFarmInfo setDuration(Integer duration) {
		this.duration = duration;
		return this;
	}

	// advance

	public boolean hasAdvance() {
		return advance != null;
	}

	public Integer getAdvance() {
		return advance == null ? 0 : advance;
	}

	public BriefFarmInfo setAdvance(Integer advance) {
		this.advance = advance;
		return this;
	}

	/**
	 * Merges into this instance without clearing it first, so fields missing from the stream keep
	 * their current values.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BriefFarmInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BriefFarmInfo newMessage() {
		return new BriefFarmInfo();
	}

	public Class<BriefFarmInfo> typeClass() {
		return BriefFarmInfo.class;
	}

	public String messageName() {
		return BriefFarmInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BriefFarmInfo.class.getName();
	}

	public boolean isInitialized(BriefFarmInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BriefFarmInfo message) throws IOException {
		// readFieldNumber yields 0 once the message ends, which is the only way out of this loop;
		// a tag seen twice just overwrites the earlier value.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.farmid = input.readUInt64();
				break;
			case 20:
				message.start = input.readUInt32();
				break;
			case 30:
				message.state = input.readUInt32();
				break;
			case 40:
				message.duration = input.readUInt32();
				break;
			// advance is the only field read as signed int32, while the others use uint32; writeTo
			// must keep using writeInt32 for tag 50 to match.
			case 50:
				message.advance = input.readInt32();
				break;
			default:
				// Unrecognised tags are handed back to the input to skip, so data carrying extra
				// fields still parses.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BriefFarmInfo message) throws IOException {
		if (message.farmid != null)
			output.writeUInt64(10, message.farmid, false);
		if (message.start != null)
			output.writeUInt32(20, message.start, false);
		if (message.state != null)
			output.writeUInt32(30, message.state, false);
		if (message.duration != null)
			output.writeUInt32(40, message.duration, false);
		if (message.advance != null)
			output.writeInt32(50, message.advance, false);
	}

	/**
	 * A field's name is just its tag as text, e.g. 30 gives "30"; getFieldNumber parses it back
	 * and throws NumberFormatException on a non-numeric name.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
