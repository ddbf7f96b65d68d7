/*
 * Carries one ranked player's identity and stats. value holds the figure of the ranking being
 * shown, and the other counters hold each stat on its own. Every field is set separately through
 * its setter, so nothing ties value to any one of the other counters.
 */
package com.branelia.fruit.uc.model;

/**
 * A player's place in a ranking: who he is and the figures the rankings sort by; value is the
 * figure of the ranking asked for.
 */
public class RankInfo {
	private int userId;
	/**
	 * Set apart from userId through setUser. Nothing in this class keeps the two in agreement, so
	 * user can be null while userId is set.
	 */
	private User user;
	private int imgId;
	private byte sex;
	private String nickName;
	/**
	 * A long, unlike the int stats, so it holds a 64-bit tile value.
	 */
	private long position;
	private int value;
	/**
	 * A byte, so only levels from -128 to 127 fit here.
	 */
	private byte level;
	private int gameMoney;
	private int score;
	private int regard;
	private int exp;
	private int credit;
	private int albumPraise;
	private int population;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public int getImgId() {
		return imgId;
	}
	public void setImgId(int imgId) {
		this.imgId = imgId;
	}
	public byte getSex() {
		return sex;
	}
	public void setSex(byte sex) {
		this.sex = sex;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * The tile the player was last at.
	 */
	public long getPosition() {
		return position;
	}
	public void setPosition(long position) {
		this.position = position;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public byte getLevel() {
		return level;
	}
	public void setLevel(byte level) {
		this.level = level;
	}
	public int getGameMoney() {
		return gameMoney;
	}
	public void setGameMoney(int gameMoney) {
		this.gameMoney = gameMoney;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getRegard() {
		return regard;
	}
	public void setRegard(int regard) {
		this.regard = regard;
	}
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public int getCredit() {
		return credit;
	}
	public void setCredit(int credit) {
		this.credit = credit;
	}
	public int getAlbumPraise() {
		return albumPraise;
	}
	public void setAlbumPraise(int albumPraise) {
		this.albumPraise = albumPraise;
	}
	public int getPopulation() {
		return population;
	}
	public void setPopulation(int population) {
		this.population = population;
	}
}
