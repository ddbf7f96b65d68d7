/*
 * Carries one fief's data as nine optional fields tagged 10 to 90 in steps of ten: six numbers, a
 * nested TroopInfo, a nested HeroIdInfo and a repeated list of HeroIdInfo. Each field is null
 * until it is set or read, the has methods test that, and getters substitute zero or a new empty
 * object. mergeFrom and writeTo share the tag numbers, so a tag changed in one must change in the
 * other. DEFAULT_INSTANCE serves as the schema for both paths.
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

public final class OtherFiefInfo implements Externalizable, Message<OtherFiefInfo>,
		Schema<OtherFiefInfo> {

	public static Schema<OtherFiefInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static OtherFiefInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * One shared instance serves as the schema for every OtherFiefInfo; calling its setters would
	 * change that shared object for all callers.
	 */
	static final OtherFiefInfo DEFAULT_INSTANCE = new OtherFiefInfo();

	private Long id;
	private Integer userid;
	private Integer manorCount;
	private Integer pop;
	private Integer battleState;
	private Integer battleTime;
	private TroopInfo info;
	private HeroIdInfo heroInfo;
	/**
	 * Stays null until it is set or until the first tag 90 is read, which tells an absent list
	 * apart from an empty one.
	 */
	private List<HeroIdInfo> secondHeroInfos;

	public OtherFiefInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Long getId() {
		// An unset id reads as 0, the same as an id of 0; use hasId to tell them apart.
		return id == null ? 0l : id;
	}

	public OtherFiefInfo setId(Long id) {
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

	public OtherFiefInfo setUserid(Integer userid) {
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

	public OtherFiefInfo setManorCount(Integer manorCount) {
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

	public OtherFiefInfo setPop(Integer pop) {
		this.pop = pop;
		return this;
	}

	// battleState

	public boolean hasBattleState() {
		return battleState != null;
	}

	public Integer getBattleState() {
		return battleState == null ? 0 : battleState;
	}

	public OtherFiefInfo setBattleState(Integer battleState) {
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

	public OtherFiefInfo setBattleTime(Integer battleTime) {
		this.battleTime = battleTime;
		return this;
	}

	// info

	public boolean hasInfo() {
		return info != null;
	}

	public TroopInfo getInfo() {
		// The new TroopInfo is not stored, so changes made to it do not reach this message; use
		// setInfo instead.
		return info == null ? new TroopInfo() : info;
	}

	public OtherFiefInfo setInfo(TroopInfo info) {
		this.info = info;
		return this;
	}

	// heroInfo

	public boolean hasHeroInfo() {
		return heroInfo != null;
	}

	public HeroIdInfo getHeroInfo() {
		return heroInfo == null ? new HeroIdInfo() : heroInfo;
	}

	public OtherFiefInfo setHeroInfo(HeroIdInfo heroInfo) {
		this.heroInfo = heroInfo;
		return this;
	}

	// secondHeroInfos

	public boolean hasSecondHeroInfos() {
		return secondHeroInfos != null;
	}

	public List<HeroIdInfo> getSecondHeroInfosList() {
		// When the list is unset, each call returns a separate new empty list and items added to
		// it are not kept, so build a list and pass it to setSecondHeroInfosList.
		return secondHeroInfos == null ? new ArrayList<HeroIdInfo>() : secondHeroInfos;
	}

	public int getSecondHeroInfosCount() {
		return secondHeroInfos == null ? 0 : secondHeroInfos.size();
	}

	public HeroIdInfo getSecondHeroInfos(int index) {
		// Returns null only when the list is unset; when a list is present, an index outside it
		// throws from List.get.
		return secondHeroInfos == null ? null : secondHeroInfos.get(index);
	}

	public OtherFiefInfo setSecondHeroInfosList(List<HeroIdInfo> secondHeroInfos) {
		// The given list is stored by reference, and a later read of tag 90 appends into that same
		// list.
		this.secondHeroInfos = secondHeroInfos;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<OtherFiefInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public OtherFiefInfo newMessage() {
		return new OtherFiefInfo();
	}

	public Class<OtherFiefInfo> typeClass() {
		return OtherFiefInfo.class;
	}

	public String messageName() {
		return OtherFiefInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return OtherFiefInfo.class.getName();
	}

	public boolean isInitialized(OtherFiefInfo message) {
		return true;
	}

	public void mergeFrom(Input input, OtherFiefInfo message) throws IOException {
		// Reads tags until the 0 end marker. Scalar tags keep the last value seen, nested tags
		// merge, and unknown tags go to handleUnknownField.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				// Read as unsigned 64-bit into a Long, matching writeUInt64 in writeTo.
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
				message.battleState = input.readUInt32();
				break;
			case 60:
				message.battleTime = input.readUInt32();
				break;
			case 70:
				message.info = input.mergeObject(message.info,
						TroopInfo.getSchema());
				break;
			case 80:
				message.heroInfo = input.mergeObject(message.heroInfo,
						HeroIdInfo.getSchema());
				break;
			case 90:
				if (message.secondHeroInfos == null)
					message.secondHeroInfos = new ArrayList<HeroIdInfo>();
				// Each tag 90 is a whole element: null is passed so that a fresh HeroIdInfo is
				// built rather than merged into an earlier one.
				message.secondHeroInfos.add(input.mergeObject(null,
						HeroIdInfo.getSchema()));
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, OtherFiefInfo message) throws IOException {
		// Null fields are skipped, so only set fields reach the output and the has methods report
		// the same after a round trip.
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.userid != null)
			output.writeUInt32(20, message.userid, false);
		if (message.manorCount != null)
			output.writeUInt32(30, message.manorCount, false);
		if (message.pop != null)
			output.writeUInt32(40, message.pop, false);
		if (message.battleState != null)
			output.writeUInt32(50, message.battleState, false);
		if (message.battleTime != null)
			output.writeUInt32(60, message.battleTime, false);
		if (message.info != null)
			output.writeObject(70, message.info, TroopInfo.getSchema(), false);
		if (message.heroInfo != null)
			output.writeObject(80, message.heroInfo, HeroIdInfo.getSchema(), false);
		if (message.secondHeroInfos != null) {
			// Each element is written as its own tag 90 with the repeated flag true. Null entries
			// are dropped, so a list of three with one null comes back with two, fewer than
			// getSecondHeroInfosCount reported.
			for (HeroIdInfo secondHeroInfos : message.secondHeroInfos) {
				if (secondHeroInfos != null)
					output.writeObject(90, secondHeroInfos, HeroIdInfo.getSchema(), true);
			}
		}
	}

	/**
	 * Field names are just the decimal tag numbers: name 30 maps to tag 30, and a non-numeric name
	 * makes getFieldNumber throw NumberFormatException.
	 */
	public String getFieldName(int number) {
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
