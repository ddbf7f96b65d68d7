/*
 * Holds a battle summary that is converted from a protobuf message, can be serialized, and is
 * merged in place with newer copies through update. The player's role and his own and the enemy's
 * unit are worked out against Account.user at call time. The fief image goes through the fief
 * scale cache, using the population of the attached fief info.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.protos.BriefBattleInfo;

import java.io.Serializable;

/**
 * A battle in short: sides, fiefs, troops on each side and its state (4 over), kept between
 * runs. The player's role: 1 he attacks, 3 he defends, 2 he reinforces.
 */
public class BriefBattleInfoClient implements Serializable {
	private static final long serialVersionUID = 1L;

	private long battleid;
	private int attacker;
	private int defender;
	private long attackFiefid;
	private long defendFiefid;
	private int attackUnit;
	private int defendUnit;
	private int state;
	private int time;
	/**
	 * Transient: the fief and both users are not serialized and are null after reading back until
	 * they are set again.
	 */
	private transient BriefFiefInfoClient bfic;
	private transient User attackerUser;
	private transient User defendUser;

	public long getBattleid() {
		return battleid;
	}
	public int getAttacker() {
		return attacker;
	}
	public int getDefender() {
		return defender;
	}
	public long getAttackFiefid() {
		return attackFiefid;
	}
	public long getDefendFiefid() {
		return defendFiefid;
	}
	public int getAttackUnit() {
		return attackUnit;
	}
	public int getDefendUnit() {
		return defendUnit;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getTime() {
		return time;
	}
	public BriefFiefInfoClient getBfic() {
		return bfic;
	}
	public void setBfic(BriefFiefInfoClient bfic) {
		this.bfic = bfic;
	}
	public User getAttackerUser() {
		return attackerUser;
	}
	public void setAttackerUser(User attackerUser) {
		this.attackerUser = attackerUser;
	}
	public User getDefendUser() {
		return defendUser;
	}
	public void setDefendUser(User defendUser) {
		this.defendUser = defendUser;
	}

	public int getRole() {
		// The attacker is checked first, so a player who is both attacker and defender gets role
		// 1.
		if (attacker == Account.user.getId())
			return 1;
		if (defender == Account.user.getId())
			return 3;
		return 2;
	}
	public int getMyUnit() {
		// Only a defender takes defendUnit as his own; an attacker or reinforcer takes attackUnit.
		return getRole() == 3 ? defendUnit : attackUnit;
	}
	public int getEnemyUnit() {
		return getRole() == 3 ? attackUnit : defendUnit;
	}

	/**
	 * Scale of the defending fief; null until the fief is known.
	 */
	public FiefScale getFiefScale() {
		if (bfic == null)
			return null;
		// Looks up the scale through the cache by the fief's population and the defending fief id.
		return CacheMgr.fiefScaleCache.getFiefScaleByPop(bfic.getPop(), defendFiefid);
	}
	public String getFiefImage() {
		FiefScale fs = getFiefScale();
		return fs == null ? null : fs.getIcon();
	}

	/**
	 * Overwrites every serialized field from bbic but keeps the current fief and users when those
	 * of bbic are null, so data looked up earlier survives a refresh. A null bbic changes nothing,
	 * and the method returns this.
	 */
	public BriefBattleInfoClient update(BriefBattleInfoClient bbic) {
		if (bbic == null)
			return this;
		battleid = bbic.battleid;
		attacker = bbic.attacker;
		defender = bbic.defender;
		attackFiefid = bbic.attackFiefid;
		defendFiefid = bbic.defendFiefid;
		attackUnit = bbic.attackUnit;
		defendUnit = bbic.defendUnit;
		state = bbic.state;
		time = bbic.time;
		if (bbic.bfic != null)
			bfic = bbic.bfic;
		if (bbic.attackerUser != null)
			attackerUser = bbic.attackerUser;
		if (bbic.defendUser != null)
			defendUser = bbic.defendUser;
		return this;
	}

	/**
	 * Leaves the fief and both users null; callers attach them through the setters.
	 */
	public static BriefBattleInfoClient convert(BriefBattleInfo info) {
		BriefBattleInfoClient bbic = new BriefBattleInfoClient();
		bbic.battleid = info.getId();
		bbic.attacker = info.getAttacker();
		bbic.defender = info.getDefender();
		bbic.attackFiefid = info.getAttackFiefid();
		bbic.defendFiefid = info.getDefendFiefid();
		bbic.attackUnit = info.getAttackUnit();
		bbic.defendUnit = info.getDefendUnit();
		bbic.state = info.getState();
		bbic.time = info.getTime();
		return bbic;
	}
}
