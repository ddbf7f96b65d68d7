/*
 * Carries six optional scalar fields, two 64-bit numbers, three 32-bit numbers and one string, as
 * a protostuff message that is its own schema. readExternal and writeExternal pass this object to
 * GraphIOUtil as message and schema, and GraphIOUtil drives mergeFrom and writeTo. Every field is
 * a boxed value where null means absent. The getters turn null into 0 or an empty string, and hasX
 * tells the two apart.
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

public final class FootInfo implements Externalizable, Message<FootInfo>,
		Schema<FootInfo> {

	public static Schema<FootInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static FootInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final FootInfo DEFAULT_INSTANCE = new FootInfo();

	private Long id;
	private Long pos;
	private Integer time;
	private Integer action;
	private Integer times;
	private String extend;

	public FootInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Long getId() {
		// Returns 0 for an unset id, so a stored 0 and a missing id look alike here; hasId
		// distinguishes them.
		return id == null ? 0l : id;
	}

	public FootInfo setId(Long id) {
		this.id = id;
		return this;
	}

	// pos

	public boolean hasPos() {
		return pos != null;
	}

	public Long getPos() {
		return pos == null ? 0l : pos;
	}

	public FootInfo setPos(Long pos) {
		this.pos = pos;
		return this;
	}

	// time

	public boolean hasTime() {
		return time != null;
	}

	public Integer getTime() {
		return time == null ? 0 : time;
	}

	public FootInfo setTime(Integer time) {
		this.time = time;
		return this;
	}

	// action

	public boolean hasAction() {
		return action != null;
	}

	public Integer getAction() {
		return action == null ? 0 : action;
	}

	public FootInfo setAction(Integer action) {
		this.action = action;
		return this;
	}

	// times

	public boolean hasTimes() {
		return times != null;
	}

	public Integer getTimes() {
		return times == null ? 0 : times;
	}

	public FootInfo setTimes(Integer times) {
		this.times = times;
		return this;
	}

	// extend

	public boolean hasExtend() {
		return extend != null;
	}

	public String getExtend() {
		// An absent extend reads as the empty string, the same as an explicitly empty one.
		return extend == null ? "" : extend;
	}

	public FootInfo setExtend(String extend) {
		this.extend = extend;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<FootInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public FootInfo newMessage() {
		return new FootInfo();
	}

	public Class<FootInfo> typeClass() {
		return FootInfo.class;
	}

	public String messageName() {
		return FootInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return FootInfo.class.getName();
	}

	public boolean isInitialized(FootInfo message) {
		// No field is required, so every instance, even an empty one, counts as initialized.
		return true;
	}

	public void mergeFrom(Input input, FootInfo message) throws IOException {
		// id and pos are read as unsigned 64-bit varints into Long. time, action and times are
		// read as unsigned 32-bit varints into Integer. A tag that appears twice keeps the later
		// value, and the loop exits when readFieldNumber returns 0.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt64();
				break;
			case 20:
				message.pos = input.readUInt64();
				break;
			case 30:
				message.time = input.readUInt32();
				break;
			case 40:
				message.action = input.readUInt32();
				break;
			case 50:
				message.times = input.readUInt32();
				break;
			case 60:
				message.extend = input.readString();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, FootInfo message) throws IOException {
		// The check is for null, not for the default, so a field set to 0 or "" is still written.
		// Each value goes out under the tag that mergeFrom expects for it.
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.pos != null)
			output.writeUInt64(20, message.pos, false);
		if (message.time != null)
			output.writeUInt32(30, message.time, false);
		if (message.action != null)
			output.writeUInt32(40, message.action, false);
		if (message.times != null)
			output.writeUInt32(50, message.times, false);
		if (message.extend != null)
			output.writeString(60, message.extend, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
