/*
 * Bundles a reply of five optional nested messages plus one unsigned 64-bit id, battleid, and
 * converts it to and from protostuff bytes. Tags run 10, 20, 40, 50, 60 and 70. writeTo emits only
 * non-null fields, in that tag order, and mergeFrom accepts them in any order until
 * readFieldNumber returns 0. The shared DEFAULT_INSTANCE acts as schema for both the protostuff
 * and the Java serialization paths.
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

public final class MsgRspManorRiseTroop implements Externalizable,
		Message<MsgRspManorRiseTroop>, Schema<MsgRspManorRiseTroop> {

	public static Schema<MsgRspManorRiseTroop> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspManorRiseTroop getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * One instance shared by getSchema, getDefaultInstance and cachedSchema; encoding never reads
	 * its fields, since writeTo and mergeFrom work on the message argument.
	 */
	static final MsgRspManorRiseTroop DEFAULT_INSTANCE = new MsgRspManorRiseTroop();

	private ReturnInfo ri;
	private BattleLogInfo battleLogInfo;
	private LordInfo lordInfo;
	private ManorInfo manorInfo;
	/**
	 * Kept as a boxed Long so that null can mean absent; getBattleid maps null to 0L and writeTo
	 * skips it.
	 */
	private Long battleid;
	private HeroInfo heroInfo;

	public MsgRspManorRiseTroop() {

	}

	// getters and setters

	// ri

	public boolean hasRi() {
		return ri != null;
	}

	public ReturnInfo getRi() {
		// Returns a new, unattached ReturnInfo when unset. Each getter for a nested field here
		// does the same, so edits to a default object never reach the message.
		return ri == null ? new ReturnInfo() : ri;
	}

	public MsgRspManorRiseTroop setRi(ReturnInfo ri) {
		this.ri = ri;
		return this;
	}

	// battleLogInfo

	public boolean hasBattleLogInfo() {
		return battleLogInfo != null;
	}

	public BattleLogInfo getBattleLogInfo() {
		return battleLogInfo == null ? new BattleLogInfo() : battleLogInfo;
	}

	public MsgRspManorRiseTroop setBattleLogInfo(BattleLogInfo battleLogInfo) {
		this.battleLogInfo = battleLogInfo;
		return this;
	}

	// lordInfo

	public boolean hasLordInfo() {
		return lordInfo != null;
	}

	public LordInfo getLordInfo() {
		return lordInfo == null ? new LordInfo() : lordInfo;
	}

	public MsgRspManorRiseTroop setLordInfo(LordInfo lordInfo) {
		this.lordInfo = lordInfo;
		return this;
	}

	// manorInfo

	public boolean hasManorInfo() {
		return manorInfo != null;
	}

	public ManorInfo getManorInfo() {
		return manorInfo == null ? new ManorInfo() : manorInfo;
	}

	public MsgRspManorRiseTroop setManorInfo(ManorInfo manorInfo) {
		this.manorInfo = manorInfo;
		return this;
	}

	// battleid

	public boolean hasBattleid() {
		return battleid != null;
	}

	public Long getBattleid() {
		return battleid == null ? 0L : battleid;
	}

	public MsgRspManorRiseTroop setBattleid(Long battleid) {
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

	public MsgRspManorRiseTroop setHeroInfo(HeroInfo heroInfo) {
		this.heroInfo = heroInfo;
		return this;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		// Reads a length-prefixed protostuff message from the stream and merges it into this
		// object through the schema methods below.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<MsgRspManorRiseTroop> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspManorRiseTroop newMessage() {
		return new MsgRspManorRiseTroop();
	}

	public Class<MsgRspManorRiseTroop> typeClass() {
		return MsgRspManorRiseTroop.class;
	}

	public String messageName() {
		return MsgRspManorRiseTroop.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspManorRiseTroop.class.getName();
	}

	public boolean isInitialized(MsgRspManorRiseTroop message) {
		// Always true, since no field is required; a message with every field null is valid and
		// writes no fields.
		return true;
	}

	public void mergeFrom(Input input, MsgRspManorRiseTroop message)
			throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.ri = input.mergeObject(message.ri, ReturnInfo.getSchema());
				break;
			case 20:
				message.battleLogInfo = input.mergeObject(message.battleLogInfo, BattleLogInfo.getSchema());
				break;
			// No tag 30 is defined; a 30 in the input falls to handleUnknownField in the default
			// branch.
			case 40:
				message.lordInfo = input.mergeObject(message.lordInfo, LordInfo.getSchema());
				break;
			case 50:
				message.manorInfo = input.mergeObject(message.manorInfo, ManorInfo.getSchema());
				break;
			case 60:
				// Unlike the nested fields, a repeated tag 60 replaces the earlier value instead
				// of merging.
				message.battleid = input.readUInt64();
				break;
			case 70:
				message.heroInfo = input.mergeObject(message.heroInfo, HeroInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspManorRiseTroop message)
			throws IOException {
		if (message.ri != null)
			output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);

		if (message.battleLogInfo != null)
			output.writeObject(20, message.battleLogInfo, BattleLogInfo.getSchema(), false);

		if (message.lordInfo != null)
			output.writeObject(40, message.lordInfo, LordInfo.getSchema(), false);

		if (message.manorInfo != null)
			output.writeObject(50, message.manorInfo, ManorInfo.getSchema(), false);

		// The false flag marks a single, not repeated, field.
		if (message.battleid != null)
			output.writeUInt64(60, message.battleid, false);

		if (message.heroInfo != null)
			output.writeObject(70, message.heroInfo, HeroInfo.getSchema(), false);

	}

	public String getFieldName(int number) {
		return number + "";
	}

	/**
	 * Inverse of getFieldName; expects decimal text such as "60".
	 */
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}

}
