package com.branelia.fruit.uc.model;

/**
 * A row of a fief's troop parade: troops of one kind (or a hero) stationed there or on their way
 * from a fief, arriving at time.
 */
public class TroopData {
	private int id;
	private int cnt;
	private int type;
	private int mainType;
	private long from;
	private int time;
	private BaseHeroInfoClient heroInfoClient;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCnt() {
		return cnt;
	}
	public void setCnt(int cnt) {
		this.cnt = cnt;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setMainType(int mainType) {
		this.mainType = mainType;
	}
	public long getFrom() {
		return from;
	}
	public void setFrom(long from) {
		this.from = from;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public BaseHeroInfoClient getHeroInfoClient() {
		return heroInfoClient;
	}
	public void setHeroInfoClient(BaseHeroInfoClient heroInfoClient) {
		this.heroInfoClient = heroInfoClient;
	}
}
