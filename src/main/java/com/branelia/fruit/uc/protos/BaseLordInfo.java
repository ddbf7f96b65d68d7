/*
 * Holds lord-level values (rank, exploit, a title string, capital) plus nested TroopInfo and
 * HeroShopInfo messages, and is its own protostuff schema. Each field is null when absent: get*
 * falls back to 0, 0l, an empty string or a fresh nested object, and writeTo emits only non-null
 * fields under numbers 10 to 60. mergeFrom reads the fields back in any order and merges nested
 * messages into objects already present.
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

public final class BaseLordInfo implements Externalizable, Message<BaseLordInfo>,
		Schema<BaseLordInfo> {

	public static Schema<BaseLordInfo> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static BaseLordInfo getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Shared instance that is also returned as the schema, so every getDefaultInstance caller sees
	 * any field set on it.
	 */
	static final BaseLordInfo DEFAULT_INSTANCE = new BaseLordInfo();

	private Integer militaryRank;
	private Integer exploit;
	private String title;
	private Long capital;
	private TroopInfo troopInfo;
	private HeroShopInfo shopInfo;

	public BaseLordInfo() {
	}

	// militaryRank

	public boolean hasMilitaryRank() {
		return militaryRank != null;
	}

	public Integer getMilitaryRank() {
		return militaryRank == null ? 0 : militaryRank;
	}

	public BaseLordInfo setMilitaryRank(Integer militaryRank) {
		this.militaryRank = militaryRank;
		return this;
	}

	// exploit

	public boolean hasExploit() {
		return exploit != null;
	}

	public Integer getExploit() {
		return exploit == null ? 0 : exploit;
	}

	public BaseLordInfo setExploit(Integer exploit) {
		this.exploit = exploit;
		return this;
	}

	// title

	public boolean hasTitle() {
		return title != null;
	}

	public String getTitle() {
		// An unset title reads as "", so hasTitle is needed to tell it apart from a title set to
		// the empty string.
		return title == null ? "" : title;
	}

	public BaseLordInfo setTitle(String title) {
		this.title = title;
		return this;
	}

	// capital

	public boolean hasCapital() {
		return capital != null;
	}

	public Long getCapital() {
		return capital == null ? 0l : capital;
	}

	public BaseLordInfo setCapital(Long capital) {
		this.capital = capital;
		return this;
	}

	// troopInfo

	public boolean hasTroopInfo() {
		return troopInfo != null;
	}

	public TroopInfo getTroopInfo() {
		// A TroopInfo created here for an unset field is not stored, so edits to it are lost
		// unless it is passed to setTroopInfo.
		return troopInfo == null ? new TroopInfo() : troopInfo;
	}

	public BaseLordInfo setTroopInfo(TroopInfo troopInfo) {
		this.troopInfo = troopInfo;
		return this;
	}

	// shopInfo

	public boolean hasShopInfo() {
		return shopInfo != null;
	}

	public HeroShopInfo getShopInfo() {
		// Same rule as getTroopInfo: the HeroShopInfo returned when unset is a detached new
		// object.
		return shopInfo == null ? new HeroShopInfo() : shopInfo;
	}

	public BaseLordInfo setShopInfo(HeroShopInfo shopInfo) {
		this.shopInfo = shopInfo;
		return this;
	}

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<BaseLordInfo> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public BaseLordInfo newMessage() {
		return new BaseLordInfo();
	}

	public Class<BaseLordInfo> typeClass() {
		return BaseLordInfo.class;
	}

	public String messageName() {
		return BaseLordInfo.class.getSimpleName();
	}

	public String messageFullName() {
		return BaseLordInfo.class.getName();
	}

	public boolean isInitialized(BaseLordInfo message) {
		return true;
	}

	public void mergeFrom(Input input, BaseLordInfo message) throws IOException {
		// Ends when readFieldNumber returns 0; a repeated scalar or string field keeps the last
		// value read.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
				message.militaryRank = input.readUInt32();
				break;
			case 20:
				message.exploit = input.readUInt32();
				break;
			case 30:
				message.title = input.readString();
				break;
			case 40:
				message.capital = input.readUInt64();
				break;
			case 50:
				// When troopInfo is already set, mergeObject merges the incoming fields into that
				// object; otherwise it creates one from the schema.
				message.troopInfo = input.mergeObject(message.troopInfo,
						TroopInfo.getSchema());
				break;
			case 60:
				message.shopInfo = input.mergeObject(message.shopInfo,
						HeroShopInfo.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, BaseLordInfo message) throws IOException {
		if (message.militaryRank != null)
			output.writeUInt32(10, message.militaryRank, false);
		if (message.exploit != null)
			output.writeUInt32(20, message.exploit, false);
		// The title is written only when non-null, so an empty title is still sent while a null
		// one is omitted.
		if (message.title != null)
			output.writeString(30, message.title, false);
		if (message.capital != null)
			output.writeUInt64(40, message.capital, false);
		if (message.troopInfo != null)
			output.writeObject(50, message.troopInfo, TroopInfo.getSchema(), false);
		if (message.shopInfo != null)
			output.writeObject(60, message.shopInfo, HeroShopInfo.getSchema(), false);
	}

	public String getFieldName(int number) {
		// Names are decimal field numbers, so getFieldNumber("30") returns 30 and a non-numeric
		// name throws NumberFormatException.
		return Integer.toString(number);
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
}
