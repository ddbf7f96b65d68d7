/*
 * Carries two optional integers, skillid under tag 10 and type under tag 20, and is its own
 * protostuff Schema. mergeFrom fills them in whatever order the tags arrive until field number 0,
 * and writeTo writes skillid then type, each only when non-null; readExternal and writeExternal
 * apply the same methods for Java serialization through a length-delimited graph stream.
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

public final class MsgReqSkillStudy implements Externalizable, Message<MsgReqSkillStudy>,
		Schema<MsgReqSkillStudy> {

	public static Schema<MsgReqSkillStudy> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqSkillStudy getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgReqSkillStudy DEFAULT_INSTANCE = new MsgReqSkillStudy();

	/**
	 * Boxed types keep null as the marker for an absent field, separate from 0.
	 */
	private Integer skillid;
	private Integer type;

	public MsgReqSkillStudy() {
	}

	// skillid

	public boolean hasSkillid() {
		return skillid != null;
	}

	public Integer getSkillid() {
		return skillid == null ? 0 : skillid;
	}

	public MsgReqSkillStudy setSkillid(Integer skillid) {
		this.skillid = skillid;
		return this;
	}

	// type

	public boolean hasType() {
		return type != null;
	}

	public Integer getType() {
		// An unset type reads as 0, as skillid does; check hasType to tell the two cases apart.
		return type == null ? 0 : type;
	}

	public MsgReqSkillStudy setType(Integer type) {
		this.type = type;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqSkillStudy> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqSkillStudy newMessage() {
		return new MsgReqSkillStudy();
	}

	public Class<MsgReqSkillStudy> typeClass() {
		return MsgReqSkillStudy.class;
	}

	public String messageName() {
		return MsgReqSkillStudy.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqSkillStudy.class.getName();
	}

	public boolean isInitialized(MsgReqSkillStudy message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqSkillStudy message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			// Each known tag overwrites its field, so a second tag 20 replaces the first type; tag
			// 0 ends the loop.
			switch (number) {
			case 0:
				return;
			case 10:
				message.skillid = input.readUInt32();
				break;
			case 20:
				message.type = input.readUInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Only non-null fields are written, so a fresh message serializes to no fields and reads back
	 * with both has methods false.
	 */
	public void writeTo(Output output, MsgReqSkillStudy message) throws IOException {
		if (message.skillid != null)
			output.writeUInt32(10, message.skillid, false);
		if (message.type != null)
			output.writeUInt32(20, message.type, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
