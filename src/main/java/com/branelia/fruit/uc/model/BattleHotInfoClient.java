/*
 * Holds a client-side copy of a protobuf battle summary. convert copies the scalar fields, and the
 * attacker's User stays null until a caller looks it up by attackerId and passes it to
 * setAttacker.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BattleHotInfo;

/**
 * A recent battle worth showing: who attacked which fief with how many troops and how it ended
 * (result 1 won).
 */
public class BattleHotInfoClient {
	private int attackerId;
	/**
	 * Null after convert and filled only through setAttacker.
	 */
	private User attacker;
	private long fiefid;
	private int scale;
	private int result;
	private int time;
	private int totalTroop;

	public int getAttackerId() {
		return attackerId;
	}
	public User getAttacker() {
		return attacker;
	}
	public void setAttacker(User attacker) {
		this.attacker = attacker;
	}
	public long getFiefid() {
		return fiefid;
	}
	public int getScale() {
		return scale;
	}
	public int getResult() {
		return result;
	}
	public int getTime() {
		return time;
	}
	public int getTotalTroop() {
		return totalTroop;
	}

	/**
	 * Copies each field one to one; the message's attacker id becomes attackerId, not a User.
	 */
	public static BattleHotInfoClient convert(BattleHotInfo info) {
		BattleHotInfoClient bhic = new BattleHotInfoClient();
		bhic.attackerId = info.getAttacker();
		bhic.fiefid = info.getFiefid();
		bhic.scale = info.getScale();
		bhic.result = info.getResult();
		bhic.time = info.getTime();
		bhic.totalTroop = info.getTotalTroop();
		return bhic;
	}
}
