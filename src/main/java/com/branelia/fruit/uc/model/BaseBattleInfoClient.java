/*
 * convert fills this from a BaseBattleInfo protobuf: ids, heroes, scale, state, time, draw units
 * and draw results. The two users and the FiefScale are not in the message and must be set
 * afterwards through their setters. getCurState passes state, time and fiefScale to
 * TroopUtil.getCurBattleState, so it depends on setFiefScale having run. getPokerUnit picks a side
 * by comparing Account.user with attacker and defender.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.protos.BaseBattleInfo;
import com.branelia.fruit.uc.protos.PokerInfo;
import com.branelia.fruit.uc.utils.TroopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A battle over a fief: who attacks and defends, their heroes, the fief's scale, the state and
 * when it next changes, and the god-soldier draw each side bought.
 */
public class BaseBattleInfoClient {
	private int attacker;
	private int defender;
	/**
	 * Both hero fields stay null when the message has no hero info for that side, because convert
	 * checks hasAttackHeroInfo and hasDefendHeroInfo first.
	 */
	private BattleHeroInfoClient attackHeroInfo;
	private BattleHeroInfoClient defendHeroInfo;
	private int scale;
	private long defendFiefid;
	private int state;
	private int time;
	private int attackPokerUnit;
	private int defendPokerUnit;
	/**
	 * Filled by convert in the message's order, one PokerInfoclient per PokerInfo.
	 */
	private List<PokerInfoclient> pokerResult = new ArrayList<PokerInfoclient>();
	private User attackerUser;
	private User defenderUser;
	private FiefScale fiefScale;

	public int getAttacker() {
		return attacker;
	}
	public int getDefender() {
		return defender;
	}
	public BattleHeroInfoClient getAttackHeroInfo() {
		return attackHeroInfo;
	}
	public BattleHeroInfoClient getDefendHeroInfo() {
		return defendHeroInfo;
	}
	public int getScale() {
		return scale;
	}
	public long getDefendFiefid() {
		return defendFiefid;
	}
	public int getState() {
		return state;
	}
	public int getTime() {
		return time;
	}
	/**
	 * fiefScale is whatever setFiefScale last gave, and it is null before that call.
	 */
	public int getCurState() {
		return TroopUtil.getCurBattleState(state, time, fiefScale);
	}
	public void setAttackPokerUnit(int attackPokerUnit) {
		this.attackPokerUnit = attackPokerUnit;
	}
	public void setDefendPokerUnit(int defendPokerUnit) {
		this.defendPokerUnit = defendPokerUnit;
	}
	/**
	 * Units of the draw the player bought on his side of this battle.
	 */
	public int getPokerUnit() {
		// Example: with attacker 5 and defender 9, user 9 gets defendPokerUnit, user 5 gets
		// attackPokerUnit, and user 7 gets 0 as he is on neither side.
		if (Account.user.getId() == attacker)
			return attackPokerUnit;
		if (Account.user.getId() == defender)
			return defendPokerUnit;
		return 0;
	}
	public List<PokerInfoclient> getPokerResult() {
		return pokerResult;
	}
	public User getAttackerUser() {
		return attackerUser;
	}
	public void setAttackerUser(User attackerUser) {
		this.attackerUser = attackerUser;
	}
	public User getDefenderUser() {
		return defenderUser;
	}
	public void setDefenderUser(User defenderUser) {
		this.defenderUser = defenderUser;
	}
	public FiefScale getFiefScale() {
		return fiefScale;
	}
	public void setFiefScale(FiefScale fiefScale) {
		this.fiefScale = fiefScale;
	}

	public static BaseBattleInfoClient convert(BaseBattleInfo bi) {
		BaseBattleInfoClient bbic = new BaseBattleInfoClient();
		bbic.attacker = bi.getAttacker();
		bbic.defender = bi.getDefender();
		if (bi.hasAttackHeroInfo())
			bbic.attackHeroInfo = BattleHeroInfoClient.convert(bi.getAttackHeroInfo());
		if (bi.hasDefendHeroInfo())
			bbic.defendHeroInfo = BattleHeroInfoClient.convert(bi.getDefendHeroInfo());
		bbic.scale = bi.getScale();
		bbic.defendFiefid = bi.getDefendFiefid();
		bbic.state = bi.getState();
		bbic.time = bi.getTime();
		bbic.attackPokerUnit = bi.getAttackPokerUnit();
		bbic.defendPokerUnit = bi.getDefendPokerUnit();
		// A null list is skipped, which leaves pokerResult empty.
		if (bi.getPokerInfosList() != null) {
			for (PokerInfo pi : bi.getPokerInfosList()) {
				bbic.pokerResult.add(PokerInfoclient.convert(pi));
			}
		}
		return bbic;
	}
}
