/*
 * Holds six optional fields (four unsigned ints, a string and a long) under tags 10 to 60, and
 * serializes them with protostuff where the class is its own Schema through DEFAULT_INSTANCE. A
 * null field is absent: has* methods test it, getters return 0, 0l or "" instead, and writeTo
 * leaves it out. mergeFrom reads tags until 0 and overwrites each field it meets, and
 * writeExternal/readExternal wrap the same encoding length-delimited for Java serialization.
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

public final class MsgReqPresentConfirm implements Externalizable, Message<MsgReqPresentConfirm>,
		Schema<MsgReqPresentConfirm> {

	public static Schema<MsgReqPresentConfirm> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqPresentConfirm getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared schema and default message; modifying it through its setters would change the default
	 * for every caller.
	 */
	static final MsgReqPresentConfirm DEFAULT_INSTANCE = new MsgReqPresentConfirm();

	private Integer targetid;
	private Integer skillid;
	private Integer scheme;
	private String context;
	private Long bagid;
	private Integer itemid;

	public MsgReqPresentConfirm() {
	}

	// targetid

	public boolean hasTargetid() {
		return targetid != null;
	}

	public Integer getTargetid() {
		return targetid == null ? 0 : targetid;
	}

	public MsgReqPresentConfirm setTargetid(Integer targetid) {
		this.targetid = targetid;
		return this;
	}

	// skillid

	public boolean hasSkillid() {
		return skillid != null;
	}

	public Integer getSkillid() {
		return skillid == null ? 0 : skillid;
	}

	public MsgReqPresentConfirm setSkillid(Integer skillid) {
		this.skillid = skillid;
		return this;
	}

	// scheme

	public boolean hasScheme() {
		return scheme != null;
	}

	public Integer getScheme() {
		return scheme == null ? 0 : scheme;
	}

	public MsgReqPresentConfirm setScheme(Integer scheme) {
		this.scheme = scheme;
		return this;
	}

	// context

	public boolean hasContext() {
		return context != null;
	}

	public String getContext() {
		// An absent context and an empty one both read as ""; only hasContext tells them apart.
		return context == null ? "" : context;
	}

	public MsgReqPresentConfirm setContext(String context) {
		this.context = context;
		return this;
	}

	// bagid

	public boolean hasBagid() {
		return bagid != null;
	}

	public Long getBagid() {
		// The 0l fallback keeps the Long type; hasBagid is needed wherever 0 is a meaningful id.
		return bagid == null ? 0l : bagid;
	}

	public MsgReqPresentConfirm setBagid(Long bagid) {
		this.bagid = bagid;
		return this;
	}

	// itemid

	public boolean hasItemid() {
		return itemid != null;
	}

	public Integer getItemid() {
		return itemid == null ? 0 : itemid;
	}

	/**
	 * Setters return this so calls chain: new MsgReqPresentConfirm().setBagid(5l).setItemid(3)
	 * sets only tags 50 and 60, and writeTo writes just those two.
	 */
	public MsgReqPresentConfirm setItemid(Integer itemid) {
		this.itemid = itemid;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqPresentConfirm> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqPresentConfirm newMessage() {
		return new MsgReqPresentConfirm();
	}

	public Class<MsgReqPresentConfirm> typeClass() {
		return MsgReqPresentConfirm.class;
	}

	public String messageName() {
		return MsgReqPresentConfirm.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqPresentConfirm.class.getName();
	}

	public boolean isInitialized(MsgReqPresentConfirm message) {
		// No field is required, so an instance with nothing set still counts as initialized.
		return true;
	}

	public void mergeFrom(Input input, MsgReqPresentConfirm message) throws IOException {
		// Each iteration reads the next tag and 0 ends the message, so a stream ending after tags
		// 10 and 40 leaves the other four fields null.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.targetid = input.readUInt32();
				break;
			case 20:
				message.skillid = input.readUInt32();
				break;
			case 30:
				message.scheme = input.readUInt32();
				break;
			case 40:
				message.context = input.readString();
				break;
			case 50:
				message.bagid = input.readUInt64();
				break;
			case 60:
				message.itemid = input.readUInt32();
				break;
			default:
				// Unknown tags are left to the input to skip, so extra fields in the stream do not
				// abort the read.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqPresentConfirm message) throws IOException {
		// Writes only the set fields in ascending tag order; the false flag marks each as a
		// single, non-repeated value.
		if (message.targetid != null)
			output.writeUInt32(10, message.targetid, false);
		if (message.skillid != null)
			output.writeUInt32(20, message.skillid, false);
		if (message.scheme != null)
			output.writeUInt32(30, message.scheme, false);
		if (message.context != null)
			output.writeString(40, message.context, false);
		if (message.bagid != null)
			output.writeUInt64(50, message.bagid, false);
		if (message.itemid != null)
			output.writeUInt32(60, message.itemid, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
