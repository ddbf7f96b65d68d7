/*
 * Represents a response with three optional nested parts (ReturnInfo ri, ManorInfo mi and
 * BattleLogInfo), each on its own wire tag (10, 20, 30), and serializes them through protostuff
 * with the class as its own Schema. mergeFrom dispatches on tag numbers until readFieldNumber
 * returns 0. writeTo emits only the parts that are non-null, in tag order. Getters never return
 * null, because an unset part yields a new empty object, so hasX is the only way to detect
 * absence.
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

public final class MsgRspManorDealWithAccident implements Externalizable, Message<MsgRspManorDealWithAccident>,
		Schema<MsgRspManorDealWithAccident> {

	public static Schema<MsgRspManorDealWithAccident> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspManorDealWithAccident getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspManorDealWithAccident DEFAULT_INSTANCE = new MsgRspManorDealWithAccident();

	/**
	 * These fields stay null until set or read; null means the part is absent on the wire, not
	 * that it is empty.
	 */
	private ReturnInfo ri;
	private ManorInfo mi;
	private BattleLogInfo battleLogInfo;

	public MsgRspManorDealWithAccident() {
	}

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspManorDealWithAccident setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// mi

	public boolean hasMi() {
		return mi != null;
	}

	public ManorInfo getMi() {
		// The new ManorInfo built for an unset mi is not stored, so changes to it do not reach the
		// serialized message.
		return mi == null ? new ManorInfo() : mi;
	}

	public MsgRspManorDealWithAccident setMi(ManorInfo mi) {
		this.mi = mi;
		return this;
	}

	// battleLogInfo

	public boolean hasBattleLogInfo() {
		return battleLogInfo != null;
	}

	public BattleLogInfo getBattleLogInfo() {
		return battleLogInfo == null ? new BattleLogInfo() : battleLogInfo;
	}

	public MsgRspManorDealWithAccident setBattleLogInfo(BattleLogInfo battleLogInfo) {
		this.battleLogInfo = battleLogInfo;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<MsgRspManorDealWithAccident> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspManorDealWithAccident newMessage() {
		return new MsgRspManorDealWithAccident();
	}

	public Class<MsgRspManorDealWithAccident> typeClass() {
		return MsgRspManorDealWithAccident.class;
	}

	public String messageName() {
		return MsgRspManorDealWithAccident.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspManorDealWithAccident.class.getName();
	}

	public boolean isInitialized(MsgRspManorDealWithAccident message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspManorDealWithAccident message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Each part is merged into any value already present, so if a tag arrives twice,
				// the later record adds to or overrides fields of the earlier one instead of
				// replacing the object.
				message.ri = input.mergeObject(message.ri,
						ReturnInfo.getSchema());
				break;
			case 20:
				message.mi = input.mergeObject(message.mi,
						ManorInfo.getSchema());
				break;
			case 30:
				message.battleLogInfo = input.mergeObject(message.battleLogInfo,
						BattleLogInfo.getSchema());
				break;
			default:
				// Tags other than 10, 20 and 30 go to handleUnknownField and are not stored on the
				// message.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspManorDealWithAccident message) throws IOException {
		// These tag numbers must match the ones in mergeFrom; changing one side alone makes the
		// part land in handleUnknownField on read.
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);
		if (message.mi != null)
			output.writeObject(20, message.mi, ManorInfo.getSchema(), false);
		if (message.battleLogInfo != null)
			output.writeObject(30, message.battleLogInfo, BattleLogInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Names are the decimal tag numbers, e.g. 30 becomes "30"; getFieldNumber throws
		// NumberFormatException for a non-numeric name.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
