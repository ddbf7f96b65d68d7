/*
 * Carries a request made of an optional integer target and a list of long ids, and is its own
 * protostuff Schema. mergeFrom reads field numbers until 0, storing tag 10 in target and appending
 * each tag 20 value to ids; writeTo emits only non-null values. readExternal and writeExternal
 * send Java serialization through those two methods, and the shared DEFAULT_INSTANCE serves as the
 * schema, so the schema methods act on their message argument, not on this.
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

public final class MsgReqPresentLogQuery implements Externalizable, Message<MsgReqPresentLogQuery>,
		Schema<MsgReqPresentLogQuery> {

	public static Schema<MsgReqPresentLogQuery> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqPresentLogQuery getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Returned by both getSchema and getDefaultInstance, so fields set on it are seen by every
	 * caller of either.
	 */
	static final MsgReqPresentLogQuery DEFAULT_INSTANCE = new MsgReqPresentLogQuery();

	private Integer target;
	private List<Long> ids;

	public MsgReqPresentLogQuery() {
	}

	// target

	public boolean hasTarget() {
		return target != null;
	}

	public Integer getTarget() {
		return target == null ? 0 : target;
	}

	public MsgReqPresentLogQuery setTarget(Integer target) {
		this.target = target;
		return this;
	}

	// ids

	public boolean hasIds() {
		return ids != null;
	}

	public List<Long> getIdsList() {
		// An absent list yields a fresh empty list that is not stored, so adding to it leaves the
		// message unchanged.
		return ids == null ? new ArrayList<Long>() : ids;
	}

	public int getIdsCount() {
		return ids == null ? 0 : ids.size();
	}

	public Long getIds(int index) {
		// With no list this returns null for any index; with a list, an out-of-range index throws.
		return ids == null ? null : ids.get(index);
	}

	public MsgReqPresentLogQuery setIdsList(List<Long> ids) {
		this.ids = ids;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqPresentLogQuery> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqPresentLogQuery newMessage() {
		return new MsgReqPresentLogQuery();
	}

	public Class<MsgReqPresentLogQuery> typeClass() {
		return MsgReqPresentLogQuery.class;
	}

	public String messageName() {
		return MsgReqPresentLogQuery.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqPresentLogQuery.class.getName();
	}

	public boolean isInitialized(MsgReqPresentLogQuery message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqPresentLogQuery message) throws IOException {
		// Loops until readFieldNumber returns 0, which marks the end of the message.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.target = input.readUInt32();
				break;
			case 20:
				// Created lazily so that a message with no tag 20 keeps ids null and hasIds false.
				if (message.ids == null)
					message.ids = new ArrayList<Long>();
				message.ids.add(input.readUInt64());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqPresentLogQuery message) throws IOException {
		if (message.target != null)
			output.writeUInt32(10, message.target, false);
		if (message.ids != null) {
			for (Long ids : message.ids) {
				// Null elements are skipped, so they vanish on a round trip; true marks each write
				// as part of a repeated field.
				if (ids != null)
					output.writeUInt64(20, ids, true);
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
