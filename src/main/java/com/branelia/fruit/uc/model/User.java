/*
 * Holds one player's profile, progress and farm state. Identity is the id alone: equals and
 * hashCode look at nothing else, so two records of one player with different fields count as equal
 * in lists and sets. Farm states are single bits of the long flag, read and written through
 * isFlagOn and setFlagOn. copy gives a shallow clone that shares referenced objects such as
 * farmShow and info with the original.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.protos.OtherLordInfo;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.Calendar;

/**
 * A player: profile, game state and, for lists of other players, the state of their farms as a
 * bit flag. Ids below 10000 are NPC lords; sex 1 is female, 2 male; birthday is yyyymmdd.
 */
public class User implements Cloneable {
	public static final int MAX_NPC_ID = 10000;
	// bits of flag
	public static final int FLAG_MOUSE = 0;
	public static final int FLAG_BUG = 2;
	public static final int FLAG_WATER = 3;
	public static final int FLAG_DIG = 4;
	public static final int FLAG_FERTILIZE = 5;
	public static final int FLAG_SPECIAL_SEED = 6;
	public static final int FLAG_BIG_GHOST = 13;
	public static final int FLAG_SMALL_GHOST = 14;
	/**
	 * Bit 63 is the sign bit of the long, so flag is negative whenever this bit is on.
	 */
	public static final int FLAG_STOLEN = 63;

	private int id;
	private String nickName;
	private int iconId;
	private byte sex;
	private int birthday;
	private byte province;
	private byte city;
	private byte homeProvince;
	private byte homeCity;
	private String cellPhone;
	private boolean phoneKnown;
	private boolean selfBound;
	private String email;
	private String idCard;
	private byte marriage;
	private byte style;
	private byte blood;
	private String signStr;
	private String partnerId;
	private int partnerChannel;
	private String renrenSchool;
	/**
	 * Starts as "" rather than null, so getPartnerUserId returns null only after
	 * setPartnerUserId(null).
	 */
	private String partnerUserId = "";
	private String password;
	private FarmShow farmShow;
	private boolean training;
	private int exp;
	private int expTotal;
	private byte level;
	private int rank;
	private int money;
	private int funds;
	private int credit;
	private byte farmerTotal;
	private byte farmerLeft;
	private long lastTileId;
	private int regard;
	private int score;
	private byte state;
	private byte dogLevel;
	private byte dogState;
	private long buf;
	/**
	 * Farm-state bits are indexed by the FLAG_ constants; setFlag replaces all of them at once,
	 * while the per-bit setters change only one.
	 */
	private long flag;
	private byte radius;
	private int guildid;
	private OtherLordInfo info;
	private int lastLoginTime;
	private int meetType;

	public static boolean isNPC(int id) {
		// Accepts 0 to 9999; id 0 counts as an NPC here and also as empty in isEmpty.
		return id >= 0 && id < MAX_NPC_ID;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public boolean isEmpty() {
		// Zero and negative ids both mean no player.
		return id <= 0;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getIconId() {
		return iconId;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	/**
	 * An uploaded icon's id is its upload time; the built-in icons are numbered below 10000.
	 */
	public boolean isCustomIcon() {
		// The test is strictly greater, so 10000 itself is not a custom icon.
		return iconId > 10000;
	}
	public byte getSex() {
		return sex;
	}
	public void setSex(byte sex) {
		this.sex = sex;
	}
	public String getSexName() {
		// Any sex other than 1 or 2, such as an unset 0, gives an empty name.
		return sex == 1 ? "女" : (sex == 2 ? "男" : "");
	}
	public int getBirthday() {
		return birthday;
	}
	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}
	public String getBirthdayStr() {
		// Zero or negative means the birthday is unknown, shown as empty rather than formatted.
		if (birthday <= 0)
			return "";
		// The yyyymmdd number is split as /10000 for the year, /100 % 100 for the month and % 100
		// for the day, each zero-padded into yyyy-mm-dd.
		return String.format("%04d-%02d-%02d", birthday / 10000, birthday / 100 % 100, birthday % 100);
	}
	public int getAge() {
		if (birthday <= 0)
			return 0;
		// The calendar is moved to Config.serverTime() instead of keeping the time
		// Calendar.getInstance() starts with.
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(Config.serverTime());
		int age = now.get(Calendar.YEAR) - birthday / 10000;
		// Calendar.MONTH counts from 0, hence the +1; month*100+day forms mmdd to compare with
		// birthday % 10000, so today 311 against a birthday of 312 means the birthday has not come
		// yet this year and one year comes off the plain difference.
		if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < birthday % 10000)
			age--;
		return age;
	}
	public byte getProvince() {
		return province;
	}
	public void setProvince(byte province) {
		this.province = province;
	}
	public byte getCity() {
		return city;
	}
	public void setCity(byte city) {
		this.city = city;
	}
	public byte getHomeProvince() {
		return homeProvince;
	}
	public void setHomeProvince(byte homeProvince) {
		this.homeProvince = homeProvince;
	}
	public byte getHomeCity() {
		return homeCity;
	}
	public void setHomeCity(byte homeCity) {
		this.homeCity = homeCity;
	}
	public String getCellPhone() {
		return cellPhone;
	}
	/**
	 * The first phone a record gets is the one the account is bound to; numbers set later (the
	 * guide's sample) do not change whether it is bound.
	 */
	public void setCellPhone(String cellPhone) {
		// phoneKnown latches on the first call even when that call passes a number
		// StringUtil.isNull accepts as empty, and later calls never change selfBound again.
		if (!phoneKnown) {
			phoneKnown = true;
			selfBound = !StringUtil.isNull(cellPhone);
		}
		this.cellPhone = cellPhone;
	}
	public boolean isSelfBound() {
		return selfBound;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public byte getMarriage() {
		return marriage;
	}
	public void setMarriage(byte marriage) {
		this.marriage = marriage;
	}
	public byte getStyle() {
		return style;
	}
	public void setStyle(byte style) {
		this.style = style;
	}
	public byte getBlood() {
		return blood;
	}
	public void setBlood(byte blood) {
		this.blood = blood;
	}
	public String getSignStr() {
		return signStr;
	}
	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}
	public void setPartnerChannel(int partnerChannel) {
		this.partnerChannel = partnerChannel;
	}
	public void setRenrenSchool(String renrenSchool) {
		this.renrenSchool = renrenSchool;
	}
	public String getPartnerUserId() {
		return partnerUserId;
	}
	public void setPartnerUserId(String partnerUserId) {
		this.partnerUserId = partnerUserId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public FarmShow getFarmShow() {
		return farmShow;
	}
	public void setFarmShow(FarmShow farmShow) {
		this.farmShow = farmShow;
	}
	/**
	 * Training is set once the player has finished the beginner's guide.
	 */
	public void setTraining(boolean training) {
		this.training = training;
	}
	public boolean isNew() {
		// The inverse of training, so a record never given setTraining(true) counts as new.
		return !training;
	}
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public int getExpTotal() {
		return expTotal;
	}
	public void setExpTotal(int expTotal) {
		this.expTotal = expTotal;
	}
	public byte getLevel() {
		return level;
	}
	public void setLevel(byte level) {
		this.level = level;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getFunds() {
		return funds;
	}
	public void setFunds(int funds) {
		this.funds = funds;
	}
	public boolean hasEnoughRmb(int rmb) {
		// Compares against funds, not money; an equal amount is enough.
		return funds >= rmb;
	}
	public int getCredit() {
		return credit;
	}
	public void setCredit(int credit) {
		this.credit = credit;
	}
	public byte getFarmerTotal() {
		return farmerTotal;
	}
	public void setFarmerTotal(byte farmerTotal) {
		this.farmerTotal = farmerTotal;
	}
	public byte getFarmerLeft() {
		return farmerLeft;
	}
	public void setFarmerLeft(byte farmerLeft) {
		this.farmerLeft = farmerLeft;
	}
	public long getLastTileId() {
		return lastTileId;
	}
	public void setLastTileId(long lastTileId) {
		this.lastTileId = lastTileId;
	}
	public int getRegard() {
		return regard;
	}
	public void setRegard(int regard) {
		this.regard = regard;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public byte getState() {
		return state;
	}
	public void setState(byte state) {
		this.state = state;
	}
	public byte getDogLevel() {
		return dogLevel;
	}
	public void setDogLevel(byte dogLevel) {
		this.dogLevel = dogLevel;
	}
	public byte getDogState() {
		return dogState;
	}
	public void setDogState(byte dogState) {
		this.dogState = dogState;
	}
	public void setBuf(long buf) {
		this.buf = buf;
	}
	public byte getRadius() {
		return radius;
	}
	public void setRadius(byte radius) {
		this.radius = radius;
	}
	public int getGuildid() {
		return guildid;
	}
	public void setGuildid(int guildid) {
		this.guildid = guildid;
	}
	public boolean hasGuild() {
		// A guild id of 0 or below means no guild.
		return guildid > 0;
	}
	public OtherLordInfo getInfo() {
		return info;
	}
	public void setInfo(OtherLordInfo info) {
		this.info = info;
	}
	public int getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(int lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public int getMeetType() {
		return meetType;
	}
	public void setMeetType(int meetType) {
		this.meetType = meetType;
	}

	public void setFlag(long flag) {
		this.flag = flag;
	}
	private boolean isFlagOn(int bit) {
		// 1L keeps the shift in 64 bits; with an int 1 the shift count would wrap modulo 32 and
		// bits 32 to 63 could not be reached.
		return (flag & (1L << bit)) != 0;
	}
	private void setFlagOn(int bit, boolean on) {
		// Setting ORs the mask in and clearing ANDs with its complement, so every other bit keeps
		// its value.
		if (on)
			flag |= 1L << bit;
		else
			flag &= ~(1L << bit);
	}
	public boolean isStolen() {
		return isFlagOn(FLAG_STOLEN);
	}
	public void setSteal(boolean steal) {
		setFlagOn(FLAG_STOLEN, steal);
	}
	public boolean isMouse() {
		return isFlagOn(FLAG_MOUSE);
	}
	public void setMouse(boolean mouse) {
		setFlagOn(FLAG_MOUSE, mouse);
	}
	public boolean isBug() {
		return isFlagOn(FLAG_BUG);
	}
	public void setBug(boolean bug) {
		setFlagOn(FLAG_BUG, bug);
	}
	public boolean isWater() {
		return isFlagOn(FLAG_WATER);
	}
	public void setWater(boolean water) {
		setFlagOn(FLAG_WATER, water);
	}
	public boolean isDig() {
		return isFlagOn(FLAG_DIG);
	}
	public void setDig(boolean dig) {
		setFlagOn(FLAG_DIG, dig);
	}
	public boolean isFertilize() {
		return isFlagOn(FLAG_FERTILIZE);
	}
	public void setFertilize(boolean fertilize) {
		setFlagOn(FLAG_FERTILIZE, fertilize);
	}
	public boolean hasSpecailSeed() {
		return isFlagOn(FLAG_SPECIAL_SEED);
	}
	public boolean hasBigGhost() {
		return isFlagOn(FLAG_BIG_GHOST);
	}
	public void setBigGhost(boolean bigGhost) {
		setFlagOn(FLAG_BIG_GHOST, bigGhost);
	}
	public boolean hasSmallGhost() {
		return isFlagOn(FLAG_SMALL_GHOST);
	}
	public void setSmallGhost(boolean smallGhost) {
		setFlagOn(FLAG_SMALL_GHOST, smallGhost);
	}

	public User copy() {
		try {
			// Object.clone copies field by field: primitives are duplicated, but farmShow, info
			// and the strings are shared with the original. The catch cannot run because User
			// implements Cloneable.
			return (User) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	@Override
	public int hashCode() {
		// Using id as the hash keeps hashCode consistent with equals, which also compares id
		// alone.
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// getClass() rather than instanceof, so a subclass instance never equals a plain User with
		// the same id.
		if (obj == null || getClass() != obj.getClass())
			return false;
		return id == ((User) obj).id;
	}
}
