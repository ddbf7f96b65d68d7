/*
 * Represents one battle with its attacking and defending troop lists. convert builds it from a
 * RichBattleInfo message, and update refreshes it in place. The side tests compare the battle's
 * attacker and defender ids with the logged-in Account.user, so battleInfo and Account.user must
 * both be set first. Unit totals and hp sum the ArmInfo entries of each MoveTroopInfoClient.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.protos.ExMoveTroopInfo;
import com.branelia.fruit.uc.protos.MoveTroopInfos;
import com.branelia.fruit.uc.protos.RichBattleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A battle with every troop on its way to or at it, on either side. The player is attacker or
 * defender when he leads that side, and a third party otherwise.
 */
public class RichBattleInfoClient {
	private long id;
	private BattleInfoClient battleInfo;
	private List<MoveTroopInfoClient> attackTroopInfos = new ArrayList<MoveTroopInfoClient>();
	private List<MoveTroopInfoClient> defendTroopInfos = new ArrayList<MoveTroopInfoClient>();

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public BattleInfoClient getBattleInfo() {
		return battleInfo;
	}
	public List<MoveTroopInfoClient> getAttackTroopInfos() {
		return attackTroopInfos;
	}
	public List<MoveTroopInfoClient> getDefendTroopInfos() {
		return defendTroopInfos;
	}

	public boolean isAttacker() {
		// Throws NullPointerException if battleInfo or Account.user is still null.
		return battleInfo.getBbic().getAttacker() == Account.user.getId();
	}
	public boolean isDefender() {
		return battleInfo.getBbic().getDefender() == Account.user.getId();
	}
	public boolean isThirdPart() {
		// True only when the player's id matches neither the attacker nor the defender.
		return !isAttacker() && !isDefender();
	}

	public int getAttackArmTotalCount() {
		return getArmCount(attackTroopInfos);
	}
	public int getDefendArmTotalCount() {
		return getArmCount(defendTroopInfos);
	}
	/**
	 * Sums the unit counts over every arm of every troop. For example, one troop of 5 units and
	 * another with arms of 3 and 2 give 10.
	 */
	private int getArmCount(List<MoveTroopInfoClient> troops) {
		int count = 0;
		for (MoveTroopInfoClient mtic : troops) {
			for (ArmInfo ai : mtic.getTroopInfo()) {
				count += ai.getCount();
			}
		}
		return count;
	}

	/**
	 * Hp of every troop of both sides.
	 */
	public int getTotalHp() {
		int hp = 0;
		// Both sides are copied into one new list, so the fields themselves are left unchanged.
		List<MoveTroopInfoClient> troops = new ArrayList<MoveTroopInfoClient>(attackTroopInfos);
		troops.addAll(defendTroopInfos);
		for (MoveTroopInfoClient mtic : troops) {
			for (ArmInfo ai : mtic.getTroopInfo()) {
				// Arms whose prop is still null add nothing, so the total can grow once props are
				// filled. For example, 10 units at 30 hp each add 300.
				if (ai.getProp() != null)
					hp += ai.getProp().getHp() * ai.getCount();
			}
		}
		return hp;
	}

	/**
	 * A troop still marching: its arrival time is yet to come.
	 */
	public boolean hasTroopMoving() {
		// serverTime is divided by 1000 to compare in whole seconds with each troop's time. A
		// troop due exactly now counts as arrived, since the test is strictly greater.
		int now = (int) (Config.serverTime() / 1000);
		for (MoveTroopInfoClient mtic : attackTroopInfos) {
			if (mtic.getTime() > now)
				return true;
		}
		for (MoveTroopInfoClient mtic : defendTroopInfos) {
			if (mtic.getTime() > now)
				return true;
		}
		return false;
	}

	/**
	 * Returns a new list, so changing it leaves the passed list untouched. Pass attackTroopInfos
	 * or defendTroopInfos to count one side.
	 */
	public List<MoveTroopInfoClient> getReinforces(List<MoveTroopInfoClient> troops) {
		List<MoveTroopInfoClient> list = new ArrayList<MoveTroopInfoClient>();
		for (MoveTroopInfoClient mtic : troops) {
			if (mtic.isReinforce())
				list.add(mtic);
		}
		return list;
	}
	public int getReinforcesCount(List<MoveTroopInfoClient> troops) {
		return getReinforces(troops).size();
	}

	/**
	 * Takes a newer record of this battle and fills its troops, users and heroes.
	 */
	public void update(RichBattleInfoClient info, List<OtherHeroInfoClient> heroInfos) throws GameException {
		// The fields are replaced before the fill call, because fillRichBattleInfoClient is given
		// this object. The new lists are the very lists held by info.
		id = info.id;
		battleInfo = info.battleInfo;
		attackTroopInfos = info.attackTroopInfos;
		defendTroopInfos = info.defendTroopInfos;
		CacheMgr.fillRichBattleInfoClient(this, heroInfos);
	}

	public static RichBattleInfoClient convert(RichBattleInfo info) {
		RichBattleInfoClient rbic = new RichBattleInfoClient();
		rbic.id = info.getId();
		// convertTroops turns a missing troop container into an empty list, so the troop getters
		// never return null after convert.
		rbic.battleInfo = BattleInfoClient.convert(info.getBattleInfo().getInfo());
		rbic.attackTroopInfos = convertTroops(info.getAttackTroopInfos());
		rbic.defendTroopInfos = convertTroops(info.getDefendTroopInfos());
		return rbic;
	}
	private static List<MoveTroopInfoClient> convertTroops(MoveTroopInfos infos) {
		List<MoveTroopInfoClient> list = new ArrayList<MoveTroopInfoClient>();
		// A null container or a null inner list both yield an empty list.
		if (infos != null && infos.getInfosList() != null) {
			for (ExMoveTroopInfo emti : infos.getInfosList()) {
				list.add(MoveTroopInfoClient.convert(emti.getInfo()));
			}
		}
		return list;
	}
}
