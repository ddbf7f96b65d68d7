/*
 * Holds a record of eight scalar fields, two nested BattleHeroInfo messages and a repeated list of
 * PokerInfo, and serializes it with protostuff. The class acts as its own schema through the
 * shared DEFAULT_INSTANCE. Field numbers run from 10 to 110 in steps of ten, and mergeFrom and
 * writeTo must use the same number and wire type for each field. Nested and repeated values go
 * through the getSchema of their own classes, so their layout lives in those classes.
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

/**
 * The bi of BattleInfo: the two sides, the state and the god-soldier draw.
 */
public final class BaseBattleInfo implements Externalizable, Message<BaseBattleInfo>,
		Schema<BaseBattleInfo> {

	public static Schema<BaseBattleInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BaseBattleInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance returned by getSchema, cachedSchema and getDefaultInstance. Its fields are
	 * mutable, so setting them alters what every caller of getDefaultInstance sees.
	 */
	static final BaseBattleInfo DEFAULT_INSTANCE = new BaseBattleInfo();

	private Integer attacker;
	private Integer defender;
	private BattleHeroInfo attackHeroInfo;
	private BattleHeroInfo defendHeroInfo;
	private Integer scale;
	/**
	 * defendFiefid is the only 64-bit scalar here; the other scalars use uint32.
	 */
	private Long defendFiefid;
	private Integer state;
	private Integer time;
	private Integer attackPokerUnit;
	private Integer defendPokerUnit;
	private List<PokerInfo> pokerInfos;

	public BaseBattleInfo() {
	}

	// attacker

	public boolean hasAttacker() {
		return attacker != null;
	}

	public Integer getAttacker() {
		return attacker == null ? 0 : attacker;
	}

	public BaseBattleInfo setAttacker(Integer attacker) {
		this.attacker = attacker;
		return this;
	}

	// defender

	public boolean hasDefender() {
		return defender != null;
	}

	public Integer getDefender() {
		return defender == null ? 0 : defender;
	}

	public BaseBattleInfo setDefender(Integer defender) {
		this.defender = defender;
		return this;
	}

	// attackHeroInfo

	public boolean hasAttackHeroInfo() {
		return attackHeroInfo != null;
	}

	public BattleHeroInfo getAttackHeroInfo() {
		// An unset hero info yields a new BattleHeroInfo that is not stored, so editing it leaves
		// the message unchanged; setAttackHeroInfo attaches one.
		return attackHeroInfo == null ? new BattleHeroInfo() : attackHeroInfo;
	}

	public BaseBattleInfo setAttackHeroInfo(BattleHeroInfo attackHeroInfo) {
		this.attackHeroInfo = attackHeroInfo;
		return this;
	}

	// defendHeroInfo

	public boolean hasDefendHeroInfo() {
		return defendHeroInfo != null;
	}

	public BattleHeroInfo getDefendHeroInfo() {
		return defendHeroInfo == null ? new BattleHeroInfo() : defendHeroInfo;
	}

	public BaseBattleInfo setDefendHeroInfo(BattleHeroInfo defendHeroInfo) {
		this.defendHeroInfo = defendHeroInfo;
		return this;
	}

	// scale

	public boolean hasScale() {
		return scale != null;
	}

	public Integer getScale() {
		return scale == null ? 0 : scale;
	}

	public BaseBattleInfo setScale(Integer scale) {
		this.scale = scale;
		return this;
	}

	// defendFiefid

	public boolean hasDefendFiefid() {
		return defendFiefid != null;
	}

	public Long getDefendFiefid() {
		return defendFiefid == null ? 0l : defendFiefid;
	}

	public BaseBattleInfo setDefendFiefid(Long defendFiefid) {
		this.defendFiefid = defendFiefid;
		return this;
	}

	// state

	public boolean hasState() {
		return state != null;
	}

	public Integer getState() {
		return state == null ? 0 : state;
	}

	public BaseBattleInfo setState(Integer state) {
		this.state = state;
		return this;
	}

	// time

	public boolean hasTime() {
		return time != null;
	}

	public Integer getTime() {
		return time == null ? 0 : time;
	}

	public BaseBattleInfo setTime(Integer time) {
		this.time = time;
		return this;
	}

	// attackPokerUnit

	public boolean hasAttackPokerUnit() {
		return attackPokerUnit != null;
	}

	public Integer getAttackPokerUnit() {
		return attackPokerUnit == null ? 0 : attackPokerUnit;
	}

	public BaseBattleInfo setAttackPokerUnit(Integer attackPokerUnit) {
		this.attackPokerUnit = attackPokerUnit;
		return this;
	}

	// defendPokerUnit

	public boolean hasDefendPokerUnit() {
		return defendPokerUnit != null;
	}

	public Integer getDefendPokerUnit() {
		return defendPokerUnit == null ? 0 : defendPokerUnit;
	}

	public BaseBattleInfo setDefendPokerUnit(Integer defendPokerUnit) {
		this.defendPokerUnit = defendPokerUnit;
		return this;
	}

	// pokerInfos

	public boolean hasPokerInfos() {
		return pokerInfos != null;
	}

	public List<PokerInfo> getPokerInfosList() {
		// An unset list gives a fresh, unstored ArrayList, while a set list is returned itself.
		// setPokerInfosList keeps the caller's list, so later adds by either side, mergeFrom
		// included, land in the same list.
		return pokerInfos == null ? new ArrayList<PokerInfo>() : pokerInfos;
	}

	public int getPokerInfosCount() {
		return pokerInfos == null ? 0 : pokerInfos.size();
	}

	/**
	 * Returns null when no list is set. With a list set, an out-of-range index throws from
	 * List.get.
	 */
	public PokerInfo getPokerInfos(int index) {
		return pokerInfos == null ? null : pokerInfos.get(index);
	}

	public BaseBattleInfo setPokerInfosList(List<PokerInfo> pokerInfos) {
		this.pokerInfos = pokerInfos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BaseBattleInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BaseBattleInfo newMessage() {
		return new BaseBattleInfo();
	}

	public Class<BaseBattleInfo> typeClass() {
		return BaseBattleInfo.class;
	}

	public String messageName() {
		return BaseBattleInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BaseBattleInfo.class.getName();
	}

	public boolean isInitialized(BaseBattleInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BaseBattleInfo message) throws IOException {
		// Reads until field number 0, the end marker. Scalars take the last value read, and
		// unmatched numbers go to handleUnknownField.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.attacker = input.readUInt32();
				break;
			case 20:
				message.defender = input.readUInt32();
				break;
			case 30:
				// Merges into any hero info already present, so a repeated field 30 combines with
				// the first instead of replacing it.
				message.attackHeroInfo = input.mergeObject(message.attackHeroInfo,
						BattleHeroInfo.getSchema());
				break;
			case 40:
				message.defendHeroInfo = input.mergeObject(message.defendHeroInfo,
						BattleHeroInfo.getSchema());
				break;
			case 50:
				message.scale = input.readUInt32();
				break;
			case 60:
				message.defendFiefid = input.readUInt64();
				break;
			case 70:
				message.state = input.readUInt32();
				break;
			case 80:
				message.time = input.readUInt32();
				break;
			case 90:
				message.attackPokerUnit = input.readUInt32();
				break;
			case 100:
				message.defendPokerUnit = input.readUInt32();
				break;
			case 110:
				// The list is created on the first field-110 entry, and each entry appends a newly
				// read PokerInfo. Three such entries give getPokerInfosCount() of 3; with none,
				// hasPokerInfos stays false.
				if (message.pokerInfos == null)
					message.pokerInfos = new ArrayList<PokerInfo>();
				message.pokerInfos.add(input.mergeObject(null,
						PokerInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	/**
	 * Writes non-null scalars and hero infos as single values, then each non-null PokerInfo with
	 * the repeated flag set. A null element is skipped, so [p, null] is written as one entry.
	 */
	public void writeTo(Output output, BaseBattleInfo message) throws IOException {
		if (message.attacker != null)
			output.writeUInt32(10, message.attacker, false);
		if (message.defender != null)
			output.writeUInt32(20, message.defender, false);
		if (message.attackHeroInfo != null)
			output.writeObject(30, message.attackHeroInfo, BattleHeroInfo.getSchema(), false);
		if (message.defendHeroInfo != null)
			output.writeObject(40, message.defendHeroInfo, BattleHeroInfo.getSchema(), false);
		if (message.scale != null)
			output.writeUInt32(50, message.scale, false);
		if (message.defendFiefid != null)
			output.writeUInt64(60, message.defendFiefid, false);
		if (message.state != null)
			output.writeUInt32(70, message.state, false);
		if (message.time != null)
			output.writeUInt32(80, message.time, false);
		if (message.attackPokerUnit != null)
			output.writeUInt32(90, message.attackPokerUnit, false);
		if (message.defendPokerUnit != null)
			output.writeUInt32(100, message.defendPokerUnit, false);
		if (message.pokerInfos != null) {
			for (PokerInfo pokerInfos : message.pokerInfos) {
				if (pokerInfos != null)
					output.writeObject(110, pokerInfos, PokerInfo.getSchema(), true);
			}
		}
	}

	/**
	 * Field names are the decimal numbers, so 110 becomes "110"; getFieldNumber throws
	 * NumberFormatException for non-numeric names.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
