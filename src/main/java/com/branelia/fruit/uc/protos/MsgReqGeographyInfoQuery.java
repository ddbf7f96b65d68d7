/*
 * Carries a repeated list of longs under tag 10 and serializes it with protostuff, the class being
 * its own Schema. Each tag-10 occurrence read appends one element, and writeTo emits one tag-10
 * entry per non-null element, so order is kept in both directions. A null list means the field is
 * absent, and the list accessors then return empty or zero results.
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

public final class MsgReqGeographyInfoQuery implements Externalizable, Message<MsgReqGeographyInfoQuery>,
		Schema<MsgReqGeographyInfoQuery> {

	public static Schema<MsgReqGeographyInfoQuery> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqGeographyInfoQuery getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgReqGeographyInfoQuery DEFAULT_INSTANCE = new MsgReqGeographyInfoQuery();

	private List<Long> pos;

	public MsgReqGeographyInfoQuery() {
	}

	// pos

	public boolean hasPos() {
		return pos != null;
	}

	public List<Long> getPosList() {
		// When pos is null a new empty list is returned but not stored, so adding to it does not
		// change the message; setPosList is the way to attach one.
		return pos == null ? new ArrayList<Long>() : pos;
	}

	public int getPosCount() {
		return pos == null ? 0 : pos.size();
	}

	public Long getPos(int index) {
		// Returns null only when the list itself is absent; with a list present, an index outside
		// 0..size-1 throws IndexOutOfBoundsException.
		return pos == null ? null : pos.get(index);
	}

	public MsgReqGeographyInfoQuery setPosList(List<Long> pos) {
		// Stores the given list by reference, so later changes the caller makes to it show up in
		// this message and in what writeTo emits.
		this.pos = pos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqGeographyInfoQuery> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqGeographyInfoQuery newMessage() {
		return new MsgReqGeographyInfoQuery();
	}

	public Class<MsgReqGeographyInfoQuery> typeClass() {
		return MsgReqGeographyInfoQuery.class;
	}

	public String messageName() {
		return MsgReqGeographyInfoQuery.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqGeographyInfoQuery.class.getName();
	}

	public boolean isInitialized(MsgReqGeographyInfoQuery message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqGeographyInfoQuery message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// The list is created on the first element, so a stream without tag 10 leaves pos
				// null and hasPos false; merging into an existing list appends rather than
				// replaces.
				if (message.pos == null)
					message.pos = new ArrayList<Long>();
				message.pos.add(input.readUInt64());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqGeographyInfoQuery message) throws IOException {
		if (message.pos != null) {
			for (Long pos : message.pos) {
				// Null elements are skipped, so the list [5, null, 7] is written as two entries
				// and reads back as [5, 7]; the true flag marks each value as part of a repeated
				// field.
				if (pos != null)
					output.writeUInt64(10, pos, true);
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
