/*
 * Carries three optional 64-bit values, src, dst and hero, a 32-bit type, and a nested TroopInfo,
 * and is its own protostuff schema. writeTo sends the non-null fields as tags 10 to 50, writing
 * the TroopInfo through TroopInfo's own schema. mergeFrom overwrites the scalar fields on each
 * matching tag and merges tag 50 into the TroopInfo already held. Scalar getters return 0 when
 * unset, and getTroopInfo returns a fresh empty TroopInfo instead of null.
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

public final class MsgReqFiefMoveTroop implements Externalizable, Message<MsgReqFiefMoveTroop>,
		Schema<MsgReqFiefMoveTroop> {

	public static Schema<MsgReqFiefMoveTroop> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgReqFiefMoveTroop getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared schema and default message. Its fields should stay null, since every caller of
	 * getDefaultInstance receives this same object.
	 */
	static final MsgReqFiefMoveTroop DEFAULT_INSTANCE = new MsgReqFiefMoveTroop();

	private Long src;
	private Long dst;
	private Integer type;
	private Long hero;
	private TroopInfo troopInfo;

	public MsgReqFiefMoveTroop() {
	}

	// src

	public boolean hasSrc() {
		return src != null;
	}

	public Long getSrc() {
		// Unset gives 0L. hasSrc separates that from an explicit 0, which writeTo still writes.
		return src == null ? 0l : src;
	}

	public MsgReqFiefMoveTroop setSrc(Long src) {
		this.src = src;
		return this;
	}

	// dst

	public boolean hasDst() {
		return dst != null;
	}

	public Long getDst() {
		return dst == null ? 0l : dst;
	}

	public MsgReqFiefMoveTroop setDst(Long dst) {
		this.dst = dst;
		return this;
	}

	// type

	public boolean hasType() {
		return type != null;
	}

	public Integer getType() {
		return type == null ? 0 : type;
	}

	public MsgReqFiefMoveTroop setType(Integer type) {
		this.type = type;
		return this;
	}

	// hero

	public boolean hasHero() {
		return hero != null;
	}

	public Long getHero() {
		return hero == null ? 0l : hero;
	}

	public MsgReqFiefMoveTroop setHero(Long hero) {
		this.hero = hero;
		return this;
	}

	// troopInfo

	public boolean hasTroopInfo() {
		return troopInfo != null;
	}

	public TroopInfo getTroopInfo() {
		// When unset, the new TroopInfo returned is not stored, so changes to it are lost. Call
		// setTroopInfo to attach one.
		return troopInfo == null ? new TroopInfo() : troopInfo;
	}

	public MsgReqFiefMoveTroop setTroopInfo(TroopInfo troopInfo) {
		// Stores the given TroopInfo itself, so later changes to that object are carried in this
		// message.
		this.troopInfo = troopInfo;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgReqFiefMoveTroop> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgReqFiefMoveTroop newMessage() {
		return new MsgReqFiefMoveTroop();
	}

	public Class<MsgReqFiefMoveTroop> typeClass() {
		return MsgReqFiefMoveTroop.class;
	}

	public String messageName() {
		return MsgReqFiefMoveTroop.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgReqFiefMoveTroop.class.getName();
	}

	public boolean isInitialized(MsgReqFiefMoveTroop message) {
		return true;
	}

	public void mergeFrom(Input input, MsgReqFiefMoveTroop message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt64 fills a signed long, so src, dst and hero values beyond
				// Long.MAX_VALUE read back negative.
				message.src = input.readUInt64();
				break;
			case 20:
				message.dst = input.readUInt64();
				break;
			case 30:
				message.type = input.readUInt32();
				break;
			case 40:
				message.hero = input.readUInt64();
				break;
			case 50:
				// The current troopInfo is passed in, so a second tag 50, or a merge onto a
				// message that already holds one, merges into that object rather than replacing
				// it.
				message.troopInfo = input.mergeObject(message.troopInfo,
						TroopInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgReqFiefMoveTroop message) throws IOException {
		if (message.src != null)
			output.writeUInt64(10, message.src, false);
		if (message.dst != null)
			output.writeUInt64(20, message.dst, false);
		if (message.type != null)
			output.writeUInt32(30, message.type, false);
		if (message.hero != null)
			output.writeUInt64(40, message.hero, false);
		// The final false marks this as a single nested message, not a repeated one. Null
		// troopInfo is omitted, and the reader's hasTroopInfo then reports false.
		if (message.troopInfo != null)
			output.writeObject(50, message.troopInfo, TroopInfo.getSchema(), false);
	}

	/**
	 * Field names are the tag numbers as text, and getFieldNumber parses them back.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
