/*
 * Carries one fief record of scalar counters and times plus two nested messages, TroopInfo and
 * FiefHeroInfo, and is its own protostuff schema. Every field is an optional boxed value where
 * null means absent: has* tests for null, get* substitutes 0 or a fresh nested object, and set*
 * returns this so calls can chain. mergeFrom accepts fields in any order, keyed by numbers 10 to
 * 150 in steps of 10. writeTo emits only the non-null fields in ascending number order, so the
 * numbers in the two methods must stay paired.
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

public final class BaseFiefInfo implements Externalizable, Message<BaseFiefInfo>,
		Schema<BaseFiefInfo> {

	public static Schema<BaseFiefInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BaseFiefInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance that also serves as the schema for getSchema and cachedSchema, so any field
	 * set on it is visible to every caller of getDefaultInstance.
	 */
	static final BaseFiefInfo DEFAULT_INSTANCE = new BaseFiefInfo();

	private Long id;
	private Integer userid;
	private Integer manorCount;
	private Integer tax;
	private Integer pop;
	private Integer nextDraftTime;
	private Integer lastDraftReward;
	private Integer draftRewardTime;
	private Integer battleState;
	private Integer battleTime;
	private TroopInfo troopInfo;
	private Integer nextTaxTime;
	private Integer lastTax;
	private Integer nextExtraBattleTime;
	private FiefHeroInfo heroInfo;

	/**
	 * Externalizable needs this public no-arg constructor, and newMessage calls it.
	 */
	public BaseFiefInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Long getId() {
		// An absent id reads as 0l, so hasId is the only way to tell unset from zero.
		return id == null ? 0l : id;
	}

	public BaseFiefInfo setId(Long id) {
		this.id = id;
		return this;
	}

	// userid

	public boolean hasUserid() {
		return userid != null;
	}

	public Integer getUserid() {
		return userid == null ? 0 : userid;
	}

	public BaseFiefInfo setUserid(Integer userid) {
		this.userid = userid;
		return this;
	}

	// manorCount

	public boolean hasManorCount() {
		return manorCount != null;
	}

	public Integer getManorCount() {
		return manorCount == null ? 0 : manorCount;
	}

	public BaseFiefInfo setManorCount(Integer manorCount) {
		this.manorCount = manorCount;
		return this;
	}

	// tax

	public boolean hasTax() {
		return tax != null;
	}

	public Integer getTax() {
		return tax == null ? 0 : tax;
	}

	public BaseFiefInfo setTax(Integer tax) {
		this.tax = tax;
		return this;
	}

	// pop

	public boolean hasPop() {
		return pop != null;
	}

	public Integer getPop() {
		return pop == null ? 0 : pop;
	}

	public BaseFiefInfo setPop(Integer pop) {
		this.pop = pop;
		return this;
	}

	// nextDraftTime

	public boolean hasNextDraftTime() {
		return nextDraftTime != null;
	}

	public Integer getNextDraftTime() {
		return nextDraftTime == null ? 0 : nextDraftTime;
	}

	public BaseFiefInfo setNextDraftTime(Integer nextDraftTime) {
		this.nextDraftTime = nextDraftTime;
		return this;
	}

	// lastDraftReward

	public boolean hasLastDraftReward() {
		return lastDraftReward != null;
	}

	public Integer getLastDraftReward() {
		return lastDraftReward == null ? 0 : lastDraftReward;
	}

	public BaseFiefInfo setLastDraftReward(Integer lastDraftReward) {
		this.lastDraftReward = lastDraftReward;
		return this;
	}

	// draftRewardTime

	public boolean hasDraftRewardTime() {
		return draftRewardTime != null;
	}

	public Integer getDraftRewardTime() {
		return draftRewardTime == null ? 0 : draftRewardTime;
	}

	public BaseFiefInfo setDraftRewardTime(Integer draftRewardTime) {
		this.draftRewardTime = draftRewardTime;
		return this;
	}

	// battleState

	public boolean hasBattleState() {
		return battleState != null;
	}

	public Integer getBattleState() {
		return battleState == null ? 0 : battleState;
	}

	public BaseFiefInfo setBattleState(Integer battleState) {
		this.battleState = battleState;
		return this;
	}

	// battleTime

	public boolean hasBattleTime() {
		return battleTime != null;
	}

	public Integer getBattleTime() {
		return battleTime == null ? 0 : battleTime;
	}

	public BaseFiefInfo setBattleTime(Integer battleTime) {
		this.battleTime = battleTime;
		return this;
	}

	// troopInfo

	public boolean hasTroopInfo() {
		return troopInfo != null;
	}

	public TroopInfo getTroopInfo() {
		// When unset, a new TroopInfo is returned but not stored, so changes made to it do not
		// reach this message; use setTroopInfo to attach one.
		return troopInfo == null ? new TroopInfo() : troopInfo;
	}

	public BaseFiefInfo setTroopInfo(TroopInfo troopInfo) {
		this.troopInfo = troopInfo;
		return this;
	}

	// nextTaxTime

	public boolean hasNextTaxTime() {
		return nextTaxTime != null;
	}

	public Integer getNextTaxTime() {
		return nextTaxTime == null ? 0 : nextTaxTime;
	}

	public BaseFiefInfo setNextTaxTime(Integer nextTaxTime) {
		this.nextTaxTime = nextTaxTime;
		return this;
	}

	// lastTax

	public boolean hasLastTax() {
		return lastTax != null;
	}

	public Integer getLastTax() {
		return lastTax == null ? 0 : lastTax;
	}

	public BaseFiefInfo setLastTax(Integer lastTax) {
		this.lastTax = lastTax;
		return this;
	}

	// nextExtraBattleTime

	public boolean hasNextExtraBattleTime() {
		return nextExtraBattleTime != null;
	}

	public Integer getNextExtraBattleTime() {
		return nextExtraBattleTime == null ? 0 : nextExtraBattleTime;
	}

	public BaseFiefInfo setNextExtraBattleTime(Integer nextExtraBattleTime) {
		this.nextExtraBattleTime = nextExtraBattleTime;
		return this;
	}

	// heroInfo

	public boolean hasHeroInfo() {
		return heroInfo != null;
	}

	public FiefHeroInfo getHeroInfo() {
		// Same as getTroopInfo: the fresh FiefHeroInfo returned when unset is not kept, so it must
		// be attached with setHeroInfo.
		return heroInfo == null ? new FiefHeroInfo() : heroInfo;
	}

	public BaseFiefInfo setHeroInfo(FiefHeroInfo heroInfo) {
		this.heroInfo = heroInfo;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Reads a length-delimited message in protostuff graph format, passing this as both target
		// and schema so that mergeFrom fills this object's fields.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes this object length-delimited in graph format, with writeTo producing the field
		// data.
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BaseFiefInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BaseFiefInfo newMessage() {
		return new BaseFiefInfo();
	}

	public Class<BaseFiefInfo> typeClass() {
		return BaseFiefInfo.class;
	}

	public String messageName() {
		return BaseFiefInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BaseFiefInfo.class.getName();
	}

	public boolean isInitialized(BaseFiefInfo message) {
		// No field is required, so every instance counts as complete.
		return true;
	}

	public void mergeFrom(Input input, BaseFiefInfo message) throws IOException {
		// Loops until readFieldNumber returns 0, which marks the end of the message; when a scalar
		// field appears twice, the last value wins.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt64();
				break;
			case 20:
				// readUInt32 returns a Java int, so an unsigned value above 2147483647, such as
				// 4294967295, arrives as -1.
				message.userid = input.readUInt32();
				break;
			case 30:
				message.manorCount = input.readUInt32();
				break;
			case 40:
				message.tax = input.readUInt32();
				break;
			case 50:
				message.pop = input.readUInt32();
				break;
			case 60:
				message.nextDraftTime = input.readUInt32();
				break;
			case 70:
				message.lastDraftReward = input.readUInt32();
				break;
			case 80:
				message.draftRewardTime = input.readUInt32();
				break;
			case 90:
				message.battleState = input.readUInt32();
				break;
			case 100:
				message.battleTime = input.readUInt32();
				break;
			case 110:
				// mergeObject merges into the existing troopInfo when one is set, so a repeated
				// field 110 combines with earlier values instead of replacing the object; when
				// troopInfo is null it builds a new one from the schema.
				message.troopInfo = input.mergeObject(message.troopInfo,
						TroopInfo.getSchema());
				break;
			case 120:
				message.nextTaxTime = input.readUInt32();
				break;
			case 130:
				message.lastTax = input.readUInt32();
				break;
			case 140:
				message.nextExtraBattleTime = input.readUInt32();
				break;
			case 150:
				message.heroInfo = input.mergeObject(message.heroInfo,
						FiefHeroInfo.getSchema());
				break;
			default:
				// Numbers not listed above are passed to handleUnknownField and are never stored
				// on the message.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BaseFiefInfo message) throws IOException {
		// Each field is written only when non-null, so the 0 defaults from get* are never sent for
		// unset fields; the false flag marks a single, non-repeated value.
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.userid != null)
			output.writeUInt32(20, message.userid, false);
		if (message.manorCount != null)
			output.writeUInt32(30, message.manorCount, false);
		if (message.tax != null)
			output.writeUInt32(40, message.tax, false);
		if (message.pop != null)
			output.writeUInt32(50, message.pop, false);
		if (message.nextDraftTime != null)
			output.writeUInt32(60, message.nextDraftTime, false);
		if (message.lastDraftReward != null)
			output.writeUInt32(70, message.lastDraftReward, false);
		if (message.draftRewardTime != null)
			output.writeUInt32(80, message.draftRewardTime, false);
		if (message.battleState != null)
			output.writeUInt32(90, message.battleState, false);
		if (message.battleTime != null)
			output.writeUInt32(100, message.battleTime, false);
		// Nested messages are written with their own schema under field 110, and mergeFrom reads
		// them back through mergeObject.
		if (message.troopInfo != null)
			output.writeObject(110, message.troopInfo, TroopInfo.getSchema(), false);
		if (message.nextTaxTime != null)
			output.writeUInt32(120, message.nextTaxTime, false);
		if (message.lastTax != null)
			output.writeUInt32(130, message.lastTax, false);
		if (message.nextExtraBattleTime != null)
			output.writeUInt32(140, message.nextExtraBattleTime, false);
		if (message.heroInfo != null)
			output.writeObject(150, message.heroInfo, FiefHeroInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Field names are the decimal field numbers, so 40 becomes "40" and formats that address
		// fields by name use these strings; getFieldNumber reverses this and throws
		// NumberFormatException for a non-numeric name.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
