/*
 * Holds six optional fields (four numbers, a nested TroopInfo and one more long) and serializes
 * them with protostuff. The class acts as its own Schema, so one shared DEFAULT_INSTANCE drives
 * both reading and writing. A null field counts as absent: has* methods report that, getters
 * substitute 0 or a fresh TroopInfo, and writeTo skips it. mergeFrom reads tagged fields until tag
 * 0, and writeExternal/readExternal wrap the same schema in a length-delimited stream for Java
 * serialization.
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

public final class MsgReqFiefRiseTroop implements Externalizable, Message<MsgReqFiefRiseTroop>,
		Schema<MsgReqFiefRiseTroop> {

	public static Schema<MsgReqFiefRiseTroop> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqFiefRiseTroop getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared schema instance that is also a plain message; setting fields on it would change what
	 * getSchema and getDefaultInstance hand out to every caller.
	 */
	static final MsgReqFiefRiseTroop DEFAULT_INSTANCE = new MsgReqFiefRiseTroop();

	private Long srcFiefid;
	private Long dstFiefid;
	private Integer type;
	private Integer target;
	private TroopInfo info;
	private Long hero;

	public MsgReqFiefRiseTroop() {
	}

	// srcFiefid

	public boolean hasSrcFiefid() {
		return srcFiefid != null;
	}

	public Long getSrcFiefid() {
		return srcFiefid == null ? 0l : srcFiefid;
	}

	public MsgReqFiefRiseTroop setSrcFiefid(Long srcFiefid) {
		this.srcFiefid = srcFiefid;
		return this;
	}

	// dstFiefid

	public boolean hasDstFiefid() {
		return dstFiefid != null;
	}

	public Long getDstFiefid() {
		return dstFiefid == null ? 0l : dstFiefid;
	}

	public MsgReqFiefRiseTroop setDstFiefid(Long dstFiefid) {
		this.dstFiefid = dstFiefid;
		return this;
	}

	// type

	public boolean hasType() {
		return type != null;
	}

	public Integer getType() {
		return type == null ? 0 : type;
	}

	public MsgReqFiefRiseTroop setType(Integer type) {
		this.type = type;
		return this;
	}

	// target

	public boolean hasTarget() {
		return target != null;
	}

	public Integer getTarget() {
		return target == null ? 0 : target;
	}

	public MsgReqFiefRiseTroop setTarget(Integer target) {
		this.target = target;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	/**
	 * When info is absent this builds a new TroopInfo without storing it, so edits made to the
	 * returned object are lost unless passed back through setInfo.
	 */
	public TroopInfo getInfo() {
		return info == null ? new TroopInfo() : info;
	}

	public MsgReqFiefRiseTroop setInfo(TroopInfo info) {
		this.info = info;
		return this;
	}

	// hero

	public boolean hasHero() {
		return hero != null;
	}

	public Long getHero() {
		return hero == null ? 0l : hero;
	}

	public MsgReqFiefRiseTroop setHero(Long hero) {
		this.hero = hero;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Merges into this object rather than replacing it, so fields already set survive unless
		// the stream carries their tags.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqFiefRiseTroop> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqFiefRiseTroop newMessage() {
		return new MsgReqFiefRiseTroop();
	}

	public Class<MsgReqFiefRiseTroop> typeClass() {
		return MsgReqFiefRiseTroop.class;
	}

	public String messageName() {
		return MsgReqFiefRiseTroop.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqFiefRiseTroop.class.getName();
	}

	public boolean isInitialized(MsgReqFiefRiseTroop message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqFiefRiseTroop message) throws IOException {
		// readFieldNumber yields 0 at the end of the message, which is the loop's only exit; any
		// other tag is dispatched and the loop reads the next one.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.srcFiefid = input.readUInt64();
				break;
			case 20:
				message.dstFiefid = input.readUInt64();
				break;
			case 30:
				message.type = input.readUInt32();
				break;
			case 40:
				message.target = input.readUInt32();
				break;
			case 50:
				// mergeObject merges into the existing info when one is set, so a second tag 50
				// combines nested fields instead of discarding the earlier TroopInfo.
				message.info = input.mergeObject(message.info,
						TroopInfo.getSchema());
				break;
			case 60:
				message.hero = input.readUInt64();
				break;
			default:
				// Unknown tags are passed to the input, which skips them, so a stream carrying
				// extra tags still parses.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqFiefRiseTroop message) throws IOException {
		// Each field is written only when non-null, in ascending tag order 10 to 60, so a message
		// with nothing set writes no fields at all.
		if (message.srcFiefid != null)
			output.writeUInt64(10, message.srcFiefid, false);
		if (message.dstFiefid != null)
			output.writeUInt64(20, message.dstFiefid, false);
		if (message.type != null)
			output.writeUInt32(30, message.type, false);
		if (message.target != null)
			output.writeUInt32(40, message.target, false);
		if (message.info != null)
			output.writeObject(50, message.info, TroopInfo.getSchema(), false);
		if (message.hero != null)
			output.writeUInt64(60, message.hero, false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		// Field names are the decimal tags, so the name "20" maps to 20, and a non-numeric name
		// throws NumberFormatException.
		return Integer.parseInt(name);
	}
}
