/*
 * Bundles the result of one operation into five optional fields, tagged 10 through 50 in steps of
 * 10: a ReturnInfo, a BattleLogInfo, a FiefInfo, an unsigned 64-bit battleid and a HeroInfo. The
 * class is its own protostuff schema. mergeFrom dispatches on each tag until the end marker 0, and
 * writeTo emits each non-null field in tag order. Nested messages are decoded by merging into any
 * object already present, using the nested type's own getSchema, and Java serialization is routed
 * through GraphIOUtil.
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

public final class MsgRspFiefRiseTroop implements Externalizable, Message<MsgRspFiefRiseTroop>,
		Schema<MsgRspFiefRiseTroop> {

	public static Schema<MsgRspFiefRiseTroop> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspFiefRiseTroop getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspFiefRiseTroop DEFAULT_INSTANCE = new MsgRspFiefRiseTroop();

	private ReturnInfo ri;
	private BattleLogInfo battleLogInfo;
	private FiefInfo fiefInfo;
	/**
	 * Boxed so that an absent value is null, which lets hasBattleid tell it apart from 0.
	 */
	private Long battleid;
	private HeroInfo heroInfo;

	public MsgRspFiefRiseTroop() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspFiefRiseTroop setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// battleLogInfo

	public boolean hasBattleLogInfo() {
		return battleLogInfo != null;
	}

	public BattleLogInfo getBattleLogInfo() {
		// Falls back to a new empty BattleLogInfo on each call without storing it. Reading from
		// the result is fine, but only setBattleLogInfo attaches a value to this message.
		return battleLogInfo == null ? new BattleLogInfo() : battleLogInfo;
	}

	public MsgRspFiefRiseTroop setBattleLogInfo(BattleLogInfo battleLogInfo) {
		this.battleLogInfo = battleLogInfo;
		return this;
	}

	// fiefInfo

	public boolean hasFiefInfo() {
		return fiefInfo != null;
	}

	public FiefInfo getFiefInfo() {
		return fiefInfo == null ? new FiefInfo() : fiefInfo;
	}

	public MsgRspFiefRiseTroop setFiefInfo(FiefInfo fiefInfo) {
		this.fiefInfo = fiefInfo;
		return this;
	}

	// battleid

	public boolean hasBattleid() {
		return battleid != null;
	}

	public Long getBattleid() {
		// Returns 0 as a long when unset; writeTo does not send the field in that case.
		return battleid == null ? 0l : battleid;
	}

	public MsgRspFiefRiseTroop setBattleid(Long battleid) {
		this.battleid = battleid;
		return this;
	}

	// heroInfo

	public boolean hasHeroInfo() {
		return heroInfo != null;
	}

	public HeroInfo getHeroInfo() {
		return heroInfo == null ? new HeroInfo() : heroInfo;
	}

	public MsgRspFiefRiseTroop setHeroInfo(HeroInfo heroInfo) {
		this.heroInfo = heroInfo;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspFiefRiseTroop> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspFiefRiseTroop newMessage() {
		return new MsgRspFiefRiseTroop();
	}

	public Class<MsgRspFiefRiseTroop> typeClass() {
		return MsgRspFiefRiseTroop.class;
	}

	public String messageName() {
		return MsgRspFiefRiseTroop.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspFiefRiseTroop.class.getName();
	}

	public boolean isInitialized(MsgRspFiefRiseTroop message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspFiefRiseTroop message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			case 20:
				message.battleLogInfo = input.mergeObject(message.battleLogInfo,
						BattleLogInfo.getSchema());
				break;
			case 30:
				message.fiefInfo = input.mergeObject(message.fiefInfo,
						FiefInfo.getSchema());
				break;
			case 40:
				// readUInt64 returns a signed Java long, so wire values at or above 2^63 appear
				// negative.
				message.battleid = input.readUInt64();
				break;
			case 50:
				message.heroInfo = input.mergeObject(message.heroInfo,
						HeroInfo.getSchema());
				break;
			default:
				// Tags other than 10 to 50 in steps of 10 go to the input's unknown-field handling
				// instead of to a field of this message.
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Writes the fields in ascending tag order and skips nulls, so a message with only ri set
	 * encodes as a single tag 10.
	 */
	public void writeTo(Output output, MsgRspFiefRiseTroop message) throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.battleLogInfo != null)
			output.writeObject(20, message.battleLogInfo, BattleLogInfo.getSchema(), false);
		if (message.fiefInfo != null)
			output.writeObject(30, message.fiefInfo, FiefInfo.getSchema(), false);
		if (message.battleid != null)
			output.writeUInt64(40, message.battleid, false);
		if (message.heroInfo != null)
			output.writeObject(50, message.heroInfo, HeroInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
