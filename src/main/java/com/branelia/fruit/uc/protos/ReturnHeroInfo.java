/*
 * Carries an unsigned 64-bit id, unsigned userid and heroid, signed levelDiff and expDiff, and a
 * repeated list of HeroArmProp, and acts as its own protostuff schema. Tags run from 10 to 60 in
 * steps of 10, and writeTo emits them in that order. The signed fields use int32 coding, so
 * negative differences such as -1 round-trip. The list stays null until the first tag 60 arrives,
 * and hasDiffArmProps depends on that. Unset scalars read as 0 through the getters. Java
 * serialization uses the same schema via GraphIOUtil.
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

public final class ReturnHeroInfo implements Externalizable, Message<ReturnHeroInfo>,
		Schema<ReturnHeroInfo> {

	public static Schema<ReturnHeroInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static ReturnHeroInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final ReturnHeroInfo DEFAULT_INSTANCE = new ReturnHeroInfo();

	/**
	 * Null in any of these fields means "not sent". writeTo skips such fields, so the unset state
	 * survives a round trip.
	 */
	private Long id;
	private Integer userid;
	private Integer heroid;
	private Integer levelDiff;
	private Integer expDiff;
	private List<HeroArmProp> diffArmProps;

	public ReturnHeroInfo() {
	}

	// id

	public boolean hasId() {
		return id != null;
	}

	public Long getId() {
		// Returns a long 0 when id is unset. hasId tells that apart from a real 0.
		return id == null ? 0l : id;
	}

	public ReturnHeroInfo setId(Long id) {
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

	public ReturnHeroInfo setUserid(Integer userid) {
		this.userid = userid;
		return this;
	}

	// heroid

	public boolean hasHeroid() {
		return heroid != null;
	}

	public Integer getHeroid() {
		return heroid == null ? 0 : heroid;
	}

	public ReturnHeroInfo setHeroid(Integer heroid) {
		this.heroid = heroid;
		return this;
	}

	// levelDiff

	public boolean hasLevelDiff() {
		return levelDiff != null;
	}

	public Integer getLevelDiff() {
		return levelDiff == null ? 0 : levelDiff;
	}

	public ReturnHeroInfo setLevelDiff(Integer levelDiff) {
		this.levelDiff = levelDiff;
		return this;
	}

	// expDiff

	public boolean hasExpDiff() {
		return expDiff != null;
	}

	public Integer getExpDiff() {
		return expDiff == null ? 0 : expDiff;
	}

	public ReturnHeroInfo setExpDiff(Integer expDiff) {
		this.expDiff = expDiff;
		return this;
	}

	// diffArmProps

	public boolean hasDiffArmProps() {
		return diffArmProps != null;
	}

	public List<HeroArmProp> getDiffArmPropsList() {
		// The empty list returned when diffArmProps is null is not stored, so adding to it leaves
		// the message unchanged. Use setDiffArmPropsList instead.
		return diffArmProps == null ? new ArrayList<HeroArmProp>() : diffArmProps;
	}

	public int getDiffArmPropsCount() {
		return diffArmProps == null ? 0 : diffArmProps.size();
	}

	public HeroArmProp getDiffArmProps(int index) {
		// Returns null when no list is set. Otherwise List.get bounds checking applies.
		return diffArmProps == null ? null : diffArmProps.get(index);
	}

	public ReturnHeroInfo setDiffArmPropsList(List<HeroArmProp> diffArmProps) {
		// The list is stored by reference, so the caller's later changes to it affect what writeTo
		// writes.
		this.diffArmProps = diffArmProps;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ReturnHeroInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public ReturnHeroInfo newMessage() {
		return new ReturnHeroInfo();
	}

	public Class<ReturnHeroInfo> typeClass() {
		return ReturnHeroInfo.class;
	}

	public String messageName() {
		return ReturnHeroInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return ReturnHeroInfo.class.getName();
	}

	public boolean isInitialized(ReturnHeroInfo message) {
		return true;
	}

	public void mergeFrom(Input input, ReturnHeroInfo message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.id = input.readUInt64();
				break;
			case 20:
				message.userid = input.readUInt32();
				break;
			case 30:
				message.heroid = input.readUInt32();
				break;
			case 40:
				// Signed reads for the two difference fields, matching writeInt32 in writeTo.
				message.levelDiff = input.readInt32();
				break;
			case 50:
				message.expDiff = input.readInt32();
				break;
			case 60:
				// The list is created lazily, and each tag 60 appends a new HeroArmProp built from
				// scratch, because null is passed to mergeObject. Three tag 60 entries give a
				// count of 3.
				if (message.diffArmProps == null)
					message.diffArmProps = new ArrayList<HeroArmProp>();
				message.diffArmProps.add(input.mergeObject(null,
						HeroArmProp.getSchema()));
				break;
			default:
				// Unknown tags are skipped so that extra fields do not stop parsing.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ReturnHeroInfo message) throws IOException {
		if (message.id != null)
			output.writeUInt64(10, message.id, false);
		if (message.userid != null)
			output.writeUInt32(20, message.userid, false);
		if (message.heroid != null)
			output.writeUInt32(30, message.heroid, false);
		if (message.levelDiff != null)
			output.writeInt32(40, message.levelDiff, false);
		if (message.expDiff != null)
			output.writeInt32(50, message.expDiff, false);
		// Null list entries are skipped, so a list of [p, null] is written as one element. The
		// true flag marks the field as repeated.
		if (message.diffArmProps != null) {
			for (HeroArmProp diffArmProps : message.diffArmProps) {
				if (diffArmProps != null)
					output.writeObject(60, diffArmProps, HeroArmProp.getSchema(), true);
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
