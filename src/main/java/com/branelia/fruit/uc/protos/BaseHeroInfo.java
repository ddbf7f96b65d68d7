/*
 * Holds a hero record of scalar ids and stats plus two repeated lists of nested entries, and acts
 * as its own protostuff schema. Scalars are optional boxed values where null means absent. Each
 * list stays null until it is set, or until mergeFrom meets its first element; after that, every
 * wire occurrence of field 80 or 90 appends one entry. writeTo mirrors this by writing each
 * non-null list element as its own repeated field and skipping null entries.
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
 * The bi of HeroInfo: one hero of the player, read by HeroInfoClient.convert.
 */
public final class BaseHeroInfo implements Externalizable, Message<BaseHeroInfo>,
		Schema<BaseHeroInfo> {

	public static Schema<BaseHeroInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BaseHeroInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance that is also handed out as the schema, so setting fields or lists on it
	 * affects every caller of getDefaultInstance.
	 */
	static final BaseHeroInfo DEFAULT_INSTANCE = new BaseHeroInfo();

	private Long id;
	private Integer heroid;
	private Integer level;
	private Integer exp;
	private Integer stamina;
	private Integer state;
	private Long fiefid;
	private List<HeroArmPropInfo> armPropInfos;
	private List<HeroSkillSlotInfo> skillSlotInfos;

	public BaseHeroInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Long getId() {
		// id and fiefid are longs read and written as unsigned 64-bit values; an absent one reads
		// as 0l.
		return id == null ? 0l : id;
	}

	public BaseHeroInfo setId(Long id) {
		this.id = id;
		return this;
	}

	// heroid

	public boolean hasHeroid() {
		return heroid != null;
	}

	public Integer getHeroid() {
		return heroid == null ? 0 : heroid;
	}

	public BaseHeroInfo setHeroid(Integer heroid) {
		this.heroid = heroid;
		return this;
	}

	// level

	public boolean hasLevel() {
		return level != null;
	}

	public Integer getLevel() {
		return level == null ? 0 : level;
	}

	public BaseHeroInfo setLevel(Integer level) {
		this.level = level;
		return this;
	}

	// exp

	public boolean hasExp() {
		return exp != null;
	}

	public Integer getExp() {
		return exp == null ? 0 : exp;
	}

	public BaseHeroInfo setExp(Integer exp) {
		this.exp = exp;
		return this;
	}

	// stamina

	public boolean hasStamina() {
		return stamina != null;
	}

	public Integer getStamina() {
		return stamina == null ? 0 : stamina;
	}

	public BaseHeroInfo setStamina(Integer stamina) {
		this.stamina = stamina;
		return this;
	}

	// state

	public boolean hasState() {
		return state != null;
	}

	public Integer getState() {
		return state == null ? 0 : state;
	}

	public BaseHeroInfo setState(Integer state) {
		this.state = state;
		return this;
	}

	// fiefid

	public boolean hasFiefid() {
		return fiefid != null;
	}

	public Long getFiefid() {
		return fiefid == null ? 0l : fiefid;
	}

	public BaseHeroInfo setFiefid(Long fiefid) {
		this.fiefid = fiefid;
		return this;
	}

	// armPropInfos

	public boolean hasArmPropInfos() {
		return armPropInfos != null;
	}

	public List<HeroArmPropInfo> getArmPropInfosList() {
		// An unset list yields a new empty ArrayList that is not stored, so adding to it does not
		// change the message; a list that is set is returned as the same object, so edits to it do
		// change the message.
		return armPropInfos == null ? new ArrayList<HeroArmPropInfo>() : armPropInfos;
	}

	public int getArmPropInfosCount() {
		return armPropInfos == null ? 0 : armPropInfos.size();
	}

	public HeroArmPropInfo getArmPropInfos(int index) {
		// Returns null when the list was never set; otherwise it delegates to List.get, which
		// throws IndexOutOfBoundsException for an index outside 0 to count-1.
		return armPropInfos == null ? null : armPropInfos.get(index);
	}

	public BaseHeroInfo setArmPropInfosList(List<HeroArmPropInfo> armPropInfos) {
		// Keeps the caller's list reference, so later changes to that list show up in this message
		// and in what writeTo sends.
		this.armPropInfos = armPropInfos;
		return this;
	}

	// skillSlotInfos

	public boolean hasSkillSlotInfos() {
		return skillSlotInfos != null;
	}

	public List<HeroSkillSlotInfo> getSkillSlotInfosList() {
		return skillSlotInfos == null ? new ArrayList<HeroSkillSlotInfo>() : skillSlotInfos;
	}

	public int getSkillSlotInfosCount() {
		return skillSlotInfos == null ? 0 : skillSlotInfos.size();
	}

	public HeroSkillSlotInfo getSkillSlotInfos(int index) {
		return skillSlotInfos == null ? null : skillSlotInfos.get(index);
	}

	public BaseHeroInfo setSkillSlotInfosList(List<HeroSkillSlotInfo> skillSlotInfos) {
		this.skillSlotInfos = skillSlotInfos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BaseHeroInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BaseHeroInfo newMessage() {
		return new BaseHeroInfo();
	}

	public Class<BaseHeroInfo> typeClass() {
		return BaseHeroInfo.class;
	}

	public String messageName() {
		return BaseHeroInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BaseHeroInfo.class.getName();
	}

	/**
	 * No required fields are checked, so any instance passes.
	 */
	public boolean isInitialized(BaseHeroInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BaseHeroInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// readUInt64 fills a Java long, so values above Long.MAX_VALUE come back negative.
				message.id = input.readUInt64();
				break;
			case 20:
				message.heroid = input.readUInt32();
				break;
			case 30:
				message.level = input.readUInt32();
				break;
			case 40:
				message.exp = input.readUInt32();
				break;
			case 50:
				message.stamina = input.readUInt32();
				break;
			case 60:
				message.state = input.readUInt32();
				break;
			case 70:
				message.fiefid = input.readUInt64();
				break;
			case 80:
				// The list is created lazily on the first field 80, so a message with no such
				// field keeps hasArmPropInfos false.
				if (message.armPropInfos == null)
					message.armPropInfos = new ArrayList<HeroArmPropInfo>();
				// Each occurrence is one element: mergeObject with null builds a new
				// HeroArmPropInfo, so three field-80 entries give a list of three. Merging into a
				// message that already holds entries appends to them rather than replacing them.
				message.armPropInfos.add(input.mergeObject(null,
						HeroArmPropInfo.getSchema()));
				break;
			case 90:
				if (message.skillSlotInfos == null)
					message.skillSlotInfos = new ArrayList<HeroSkillSlotInfo>();
				message.skillSlotInfos.add(input.mergeObject(null,
						HeroSkillSlotInfo.getSchema()));
				break;
			default:
				// Unknown numbers go to handleUnknownField and are not stored.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BaseHeroInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.heroid != null)
			output.writeUInt32(20, message.heroid, false);
		if (message.level != null)
			output.writeUInt32(30, message.level, false);
		if (message.exp != null)
			output.writeUInt32(40, message.exp, false);
		if (message.stamina != null)
			output.writeUInt32(50, message.stamina, false);
		if (message.state != null)
			output.writeUInt32(60, message.state, false);
		if (message.fiefid != null)
			output.writeUInt64(70, message.fiefid, false);
		// Elements are written in list order with the repeated flag set to true; a null element is
		// skipped, so a list [a, null, b] reads back as [a, b].
		if (message.armPropInfos != null) {
			for (HeroArmPropInfo armPropInfos : message.armPropInfos) {
				if (armPropInfos != null)
					output.writeObject(80, armPropInfos, HeroArmPropInfo.getSchema(), true);
			}
		}
		if (message.skillSlotInfos != null) {
			for (HeroSkillSlotInfo skillSlotInfos : message.skillSlotInfos) {
				if (skillSlotInfos != null)
					output.writeObject(90, skillSlotInfos, HeroSkillSlotInfo.getSchema(), true);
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
