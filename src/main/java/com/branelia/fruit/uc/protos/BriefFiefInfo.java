/*
 * Carries eleven optional values, ten numbers plus a nested HeroIdInfo, and serializes them with
 * protostuff, the class acting as its own Schema and shared default instance. Null in a field
 * means unset: getters fall back to 0 or a new empty HeroIdInfo, hasX reports presence, and
 * writeTo writes only set fields under tags 10 through 110. mergeFrom decodes the same tags,
 * handing tag 100 to HeroIdInfo's schema, and readExternal and writeExternal route Java
 * serialization through this read/write pair via GraphIOUtil. Tag numbers and wire types must
 * match between mergeFrom and writeTo.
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

public final class BriefFiefInfo implements Externalizable, Message<BriefFiefInfo>,
		Schema<BriefFiefInfo> {

	public static Schema<BriefFiefInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BriefFiefInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared by getSchema, getDefaultInstance and cachedSchema; setting fields on it changes the
	 * value every getDefaultInstance caller sees.
	 */
	static final BriefFiefInfo DEFAULT_INSTANCE = new BriefFiefInfo();

	private Long id;
	private Integer userid;
	private Integer manorCount;
	private Integer pop;
	private Integer unitCount;
	private Integer battleState;
	private Integer battleTime;
	private Integer draftRewardTime;
	private Integer lastTax;
	private HeroIdInfo heroInfo;
	private Integer secondHeroCount;

	/**
	 * Externalizable needs this public no-arg constructor, and newMessage uses it too.
	 */
	public BriefFiefInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	/**
	 * Returns 0 when unset; hasId separates that from an id explicitly set to 0.
	 */
	public Long getId() {
		return id == null ? 0l : id;
	}

	public BriefFiefInfo setId(Long id) {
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

	public BriefFiefInfo setUserid(Integer userid) {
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

	public BriefFiefInfo setManorCount(Integer manorCount) {
		this.manorCount = manorCount;
		return this;
	}

	// pop

	public boolean hasPop() {
		return pop != null;
	}

	public Integer getPop() {
		return pop == null ? 0 : pop;
	}

	public BriefFiefInfo setPop(Integer pop) {
		this.pop = pop;
		return this;
	}

	// unitCount

	public boolean hasUnitCount() {
		return unitCount != null;
	}

	public Integer getUnitCount() {
		return unitCount == null ? 0 : unitCount;
	}

	public BriefFiefInfo setUnitCount(Integer unitCount) {
		this.unitCount = unitCount;
		return this;
	}

	// battleState

	public boolean hasBattleState() {
		return battleState != null;
	}

	public Integer getBattleState() {
		return battleState == null ? 0 : battleState;
	}

	public BriefFiefInfo setBattleState(Integer battleState) {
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

	public BriefFiefInfo setBattleTime(Integer battleTime) {
		this.battleTime = battleTime;
		return this;
	}

	// draftRewardTime

	public boolean hasDraftRewardTime() {
		return draftRewardTime != null;
	}

	public Integer getDraftRewardTime() {
		return draftRewardTime == null ? 0 : draftRewardTime;
	}

	public BriefFiefInfo setDraftRewardTime(Integer draftRewardTime) {
		this.draftRewardTime = draftRewardTime;
		return this;
	}

	// lastTax

	public boolean hasLastTax() {
		return lastTax != null;
	}

	public Integer getLastTax() {
		return lastTax == null ? 0 : lastTax;
	}

	public BriefFiefInfo setLastTax(Integer lastTax) {
		this.lastTax = lastTax;
		return this;
	}

	// heroInfo

	public boolean hasHeroInfo() {
		return heroInfo != null;
	}

	/**
	 * When unset this builds a fresh HeroIdInfo on every call without storing it, so changes made
	 * to the returned object are lost unless passed to setHeroInfo.
	 */
	public HeroIdInfo getHeroInfo() {
		return heroInfo == null ? new HeroIdInfo() : heroInfo;
	}

	public BriefFiefInfo setHeroInfo(HeroIdInfo heroInfo) {
		this.heroInfo = heroInfo;
		return this;
	}

	// secondHeroCount

	public boolean hasSecondHeroCount() {
		return secondHeroCount != null;
	}

	public Integer getSecondHeroCount() {
		return secondHeroCount == null ? 0 : secondHeroCount;
	}

	public BriefFiefInfo setSecondHeroCount(Integer secondHeroCount) {
		this.secondHeroCount = secondHeroCount;
		return this;
	}

	/**
	 * Merges into this instance rather than resetting it, so fields absent from the stream keep
	 * their values.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BriefFiefInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BriefFiefInfo newMessage() {
		return new BriefFiefInfo();
	}

	public Class<BriefFiefInfo> typeClass() {
		return BriefFiefInfo.class;
	}

	public String messageName() {
		return BriefFiefInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BriefFiefInfo.class.getName();
	}

	public boolean isInitialized(BriefFiefInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BriefFiefInfo message) throws IOException {
		// readFieldNumber returns 0 at the end of the message, which is the only exit; a repeated
		// scalar tag overwrites the earlier value.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			// id is the only 64-bit field; its uint64 value is kept in a signed Long, so values
			// above Long.MAX_VALUE read back negative but keep their bits.
			case 10:
				message.id = input.readUInt64();
				break;
			case 20:
				message.userid = input.readUInt32();
				break;
			case 30:
				message.manorCount = input.readUInt32();
				break;
			case 40:
				message.pop = input.readUInt32();
				break;
			case 50:
				message.unitCount = input.readUInt32();
				break;
			case 60:
				message.battleState = input.readUInt32();
				break;
			case 70:
				message.battleTime = input.readUInt32();
				break;
			case 80:
				message.draftRewardTime = input.readUInt32();
				break;
			case 90:
				message.lastTax = input.readUInt32();
				break;
			// mergeObject merges into the existing heroInfo when one is set and otherwise creates
			// one through the schema, so a second tag-100 entry combines with the first instead of
			// replacing it.
			case 100:
				message.heroInfo = input.mergeObject(message.heroInfo,
						HeroIdInfo.getSchema());
				break;
			case 110:
				message.secondHeroCount = input.readUInt32();
				break;
			default:
				// Unknown tags are skipped by the input, letting data with extra fields still
				// parse.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BriefFiefInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.userid != null)
			output.writeUInt32(20, message.userid, false);
		if (message.manorCount != null)
			output.writeUInt32(30, message.manorCount, false);
		if (message.pop != null)
			output.writeUInt32(40, message.pop, false);
		if (message.unitCount != null)
			output.writeUInt32(50, message.unitCount, false);
		if (message.battleState != null)
			output.writeUInt32(60, message.battleState, false);
		if (message.battleTime != null)
			output.writeUInt32(70, message.battleTime, false);
		if (message.draftRewardTime != null)
			output.writeUInt32(80, message.draftRewardTime, false);
		if (message.lastTax != null)
			output.writeUInt32(90, message.lastTax, false);
		// The nested message is written with HeroIdInfo's own schema, not this one, and flagged as
		// not repeated since the field holds a single value.
		if (message.heroInfo != null)
			output.writeObject(100, message.heroInfo, HeroIdInfo.getSchema(), false);
		if (message.secondHeroCount != null)
			output.writeUInt32(110, message.secondHeroCount, false);
	}

	/**
	 * Names are the tag number as text, e.g. 100 gives "100"; getFieldNumber reverses it and
	 * throws NumberFormatException on non-numeric input.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
